/*
 * Click handler for the 9 key, which passes the string "9" to the fragment's onKeyPressed.
 */
package me.garverix.ui.fragments.user_registration;

import android.view.View;

final class Key9ClickListener implements View.OnClickListener {
  private final PhoneInputFragment fragment;

  private Key9ClickListener(PhoneInputFragment phoneInputFragment) {
    this.fragment = phoneInputFragment;
  }

  /**
   * Each call returns a new listener bound to the given fragment; the constructor is private.
   */
  public static View.OnClickListener create(PhoneInputFragment phoneInputFragment) {
    return new Key9ClickListener(phoneInputFragment);
  }

  @Override
  public final void onClick(View view) {
    this.fragment.onKeyPressed("9");
  }
}
