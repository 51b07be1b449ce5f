package me.garverix.ui.activity;

final class EnableScrollFlagCallback implements com.github.a.a.b_2.b_3 {

  private final AddProveActivity activity;

  EnableScrollFlagCallback(AddProveActivity activity) {
    this.activity = activity;
  }

  /**
   * Sets the flag that lets a top overscroll reset the gallery.
   */
  @Override public void a() {
    activity.scrollToTopEnabled = true;
  }

}
