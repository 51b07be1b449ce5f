/*
 * Animation update listener that clears the activity's scrollToTopEnabled flag on each frame, so
 * ScrollToTopCallback ignores top overscrolls meanwhile.
 */
package me.garverix.ui.activity;

final class DisableScrollFlagCallback implements com.github.florent37.viewanimator.AnimationListener.Update {

  private final AddProveActivity activity;

  DisableScrollFlagCallback(AddProveActivity activity) {
    this.activity = activity;
  }

  @Override public void update(android.view.View view, float value) {
    activity.scrollToTopEnabled = false;
  }

}
