/*
 * Keypad click listener that forwards the digit string "4" to the owning PhoneInputFragment's
 * onKeyPressed on every click, whichever view was clicked.
 */
package me.garverix.ui.fragments.user_registration;

import android.view.View;

final class Digit4ClickListener implements View.OnClickListener {
  private final PhoneInputFragment fragment;

  private Digit4ClickListener(PhoneInputFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(PhoneInputFragment fragment) {
    return new Digit4ClickListener(fragment);
  }

  @Override
  public final void onClick(View v) {
    fragment . onKeyPressed ( "4" ) ;

  }
}
