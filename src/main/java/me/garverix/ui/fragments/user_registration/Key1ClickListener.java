/*
 * Click handler for the 1 key, which passes the string "1" to the fragment's onKeyPressed.
 */
package me.garverix.ui.fragments.user_registration;

import android.view.View;

final class Key1ClickListener implements View.OnClickListener {
  private final PhoneInputFragment fragment;

  private Key1ClickListener(PhoneInputFragment phoneInputFragment) {
    this.fragment = phoneInputFragment;
  }

  /**
   * Each call returns a new listener bound to the given fragment; the constructor is private.
   */
  public static View.OnClickListener create(PhoneInputFragment phoneInputFragment) {
    return new Key1ClickListener(phoneInputFragment);
  }

  @Override
  public final void onClick(View view) {
    this.fragment.onKeyPressed("1");
  }
}
