/*
 * Registration error handler that hides the fragment's progress bar and prints the received
 * Throwable's stack trace; nothing else is shown.
 */
package me.garverix.ui.fragments.user_registration;

import android.view.View;

import rx.functions.Action1;

final class RegistrationErrorAction implements Action1 {
  private final MajorPhotoCreateFragment fragment;

  RegistrationErrorAction(MajorPhotoCreateFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void call(Object error) {
    fragment . progressBar . setVisibility ( View . GONE ) ;

    ( ( Throwable ) error ) . printStackTrace ( ) ;

  }
}
