/*
 * Touch handler that cancels the fragment's pending backspaceRepeat posts when the finger lifts or
 * the gesture is cancelled, ending what KeyLongPressListener started.
 */
package me.garverix.ui.fragments.user_registration;

import android.view.MotionEvent;
import android.view.View;

final class KeyReleaseTouchListener implements View.OnTouchListener {
  private final PhoneInputFragment fragment;

  private KeyReleaseTouchListener(PhoneInputFragment phoneInputFragment) {
    this.fragment = phoneInputFragment;
  }

  public static View.OnTouchListener create(PhoneInputFragment phoneInputFragment) {
    return new KeyReleaseTouchListener(phoneInputFragment);
  }

  @Override
  public final boolean onTouch(View view, MotionEvent motionEvent) {
    PhoneInputFragment phoneInputFragment = this.fragment;
    // Stop the repeating backspace on ACTION_UP (1) or ACTION_CANCEL (3).
    if (motionEvent.getAction() == 1 || motionEvent.getAction() == 3) {
      // Removes every pending post of that runnable from the handler; if none is queued, nothing
      // happens.
      phoneInputFragment.backspaceHandler.removeCallbacks(phoneInputFragment.backspaceRepeat);
    }
    // Returning false lets the key still receive its normal click and long-click handling.
    return false;
  }
}
