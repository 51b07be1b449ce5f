/*
 * Touch listener that, on finger-down, hides the edit controls and the confirmation text and shows
 * the seek bar container, sending the editor back to adjusting.
 */
package me.garverix.ui.fragments.art;

import android.view.MotionEvent;
import android.view.View;

final class PressTouchListener implements View.OnTouchListener {
  private final ImageEditFragment fragment;

  private PressTouchListener(ImageEditFragment fragment) {this.fragment = fragment;}

  public static View.OnTouchListener create(ImageEditFragment fragment) {
    return new PressTouchListener(fragment);
  }

  /**
   * Returning true for every action consumes the whole gesture, so the view's own onTouchEvent
   * does not receive it.
   */
  @Override public final boolean onTouch(View view, MotionEvent event) {
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        fragment.imageEditElements.setVisibility(View.GONE);
        fragment.seekBarContainer.setVisibility(View.VISIBLE);
        fragment.frameLayoutWithText.setVisibility(View.GONE);
        break;
      default:
        break;
    }
    return true;
  }
}
