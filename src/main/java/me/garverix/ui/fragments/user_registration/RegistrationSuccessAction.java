/*
 * On successful registration, stores the returned User as the current user, adds a
 * UserSelectFragment into the sign-in container, and hides the progress bar.
 */
package me.garverix.ui.fragments.user_registration;

import android.view.View;

import me.garverix.R;
import me.garverix.services.network_service.models.contacts.User;
import me.garverix.utils.CurrentUserStore;
import rx.functions.Action1;

final class RegistrationSuccessAction implements Action1 {
  private final MajorPhotoCreateFragment fragment;

  RegistrationSuccessAction(MajorPhotoCreateFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void call(Object result) {
    CurrentUserStore . saveCurrentUser ( ( User ) result ) ;

    fragment . getActivity ( )
    . getSupportFragmentManager ( ) 
    . beginTransaction ( ) 
    . add ( R . id . main_fl_sign_in , UserSelectFragment . newInstance ( ) ) 
    . commit ( ) ;

    // commit only schedules the transaction, so the bar may hide before the new fragment appears.
    fragment . progressBar . setVisibility ( View . GONE ) ;

  }
}
