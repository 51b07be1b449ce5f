/*
 * Animation update listener that sets the activity's scrollToTopEnabled flag on each frame,
 * letting ScrollToTopCallback react to top overscrolls again.
 */
package me.garverix.ui.activity;

final class EnableScrollFlagCallback implements com.github.florent37.viewanimator.AnimationListener.Update {

  private final AddProveActivity activity;

  EnableScrollFlagCallback(AddProveActivity activity) {
    this.activity = activity;
  }

  @Override public void update(android.view.View view, float value) {
    activity.scrollToTopEnabled = true;
  }

}
