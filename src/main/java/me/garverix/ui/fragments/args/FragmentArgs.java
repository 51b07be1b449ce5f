/*
 * Holds three argument key strings, each assigned once by its own static initializer and read
 * through a static getter; nothing in the class reassigns them afterward.
 */
package me.garverix.ui.fragments.args;

public final class FragmentArgs {
  private static String locationKey;
  private static String postKey;
  private static String scrollToCommentsKey;

  static {
    locationKey = "location";
  }

  static {
    postKey = "mPost";
  }

  static {
    scrollToCommentsKey = "scroll_to_comments";
  }

  public static final String getPostKey() {
    return postKey;
  }

  public static final String getScrollToCommentsKey() {
    return scrollToCommentsKey;
  }

  public static final String getLocationKey() {
    return locationKey;
  }
}
