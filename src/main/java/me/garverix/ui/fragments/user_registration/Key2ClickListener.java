/*
 * Click handler for the 2 key, which passes the string "2" to the fragment's onKeyPressed.
 */
package me.garverix.ui.fragments.user_registration;

import android.view.View;

final class Key2ClickListener implements View.OnClickListener {
  private final PhoneInputFragment fragment;

  private Key2ClickListener(PhoneInputFragment phoneInputFragment) {
    this.fragment = phoneInputFragment;
  }

  /**
   * Each call returns a new listener bound to the given fragment; the constructor is private.
   */
  public static View.OnClickListener create(PhoneInputFragment phoneInputFragment) {
    return new Key2ClickListener(phoneInputFragment);
  }

  @Override
  public final void onClick(View view) {
    this.fragment.onKeyPressed("2");
  }
}
