/*
 * Moves focus back to CodeEnterFragment's pin2 field whenever the PinEditText this is registered
 * on reports a delete.
 */
package me.garverix.ui.fragments.user_registration;

import me.garverix.ui.views.font_views.lato.PinEditText;

final class SecondPinFocusListener implements PinEditText.DeleteListener {
  private final CodeEnterFragment fragment;

  SecondPinFocusListener(CodeEnterFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onDelete() {
    fragment . pin2 . requestFocus ( ) ;

  }
}
