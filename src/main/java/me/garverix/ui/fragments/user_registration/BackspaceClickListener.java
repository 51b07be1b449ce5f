/*
 * Click handler that forwards a backspace press to the phone input fragment by passing the key
 * name "backspace" to its onKeyPressed method.
 */
package me.garverix.ui.fragments.user_registration;

import android.view.View;

final class BackspaceClickListener implements View.OnClickListener {
  private final PhoneInputFragment fragment;

  private BackspaceClickListener(PhoneInputFragment phoneInputFragment) {
    this.fragment = phoneInputFragment;
  }

  public static View.OnClickListener create(PhoneInputFragment phoneInputFragment) {
    return new BackspaceClickListener(phoneInputFragment);
  }

  @Override
  public final void onClick(View view) {
    this.fragment.onKeyPressed("backspace");
  }
}
