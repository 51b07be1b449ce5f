package me.garverix.ui.activity;

final class DisableScrollFlagCallback implements com.github.a.a.b_2.b_3 {

  private final AddProveActivity activity;

  DisableScrollFlagCallback(AddProveActivity activity) {
    this.activity = activity;
  }

  /**
   * Clears the flag, so a top overscroll no longer resets the gallery.
   */
  @Override public void a() {
    activity.scrollToTopEnabled = false;
  }

}
