/*
 * Long-press handler that resets the fragment's backspaceCount and posts its backspaceRepeat
 * runnable to backspaceHandler.
 */
package me.garverix.ui.fragments.user_registration;

import android.view.View;

final class KeyLongPressListener implements View.OnLongClickListener {
  private final PhoneInputFragment fragment;

  private KeyLongPressListener(PhoneInputFragment phoneInputFragment) {
    this.fragment = phoneInputFragment;
  }

  public static View.OnLongClickListener create(PhoneInputFragment phoneInputFragment) {
    return new KeyLongPressListener(phoneInputFragment);
  }

  @Override
  public final boolean onLongClick(View view) {
    PhoneInputFragment phoneInputFragment = this.fragment;
    // Start repeating backspace while the key is held down.
    phoneInputFragment.backspaceCount = 0;
    // The counter is reset before posting, so each hold starts counting from zero.
    phoneInputFragment.backspaceHandler.post(phoneInputFragment.backspaceRepeat);
    // Returning false reports the long click as not consumed.
    return false;
  }
}
