/*
 * Submit handler that, when the phone number is valid, shows progress, marks a request as in
 * flight and looks up a user by the full number, delivering the result on the main thread to a
 * SignInCallback.
 */
package me.garverix.ui.fragments.user_registration;

import android.view.View;

import me.garverix.WaweApp;
import me.garverix.services.network_service.api.v1.WaweHttpService;
import rx.android.schedulers.AndroidSchedulers;

final class SubmitClickListener implements View.OnClickListener {
  private final PhoneInputFragment fragment;

  private SubmitClickListener(PhoneInputFragment phoneInputFragment) {
    this.fragment = phoneInputFragment;
  }

  public static View.OnClickListener create(PhoneInputFragment phoneInputFragment) {
    return new SubmitClickListener(phoneInputFragment);
  }

  @Override
  public final void onClick(View view) {
    PhoneInputFragment phoneInputFragment = this.fragment;
    // Runs before isPhoneValid is read; when that flag is false the click does nothing.
    phoneInputFragment.updateOkayButton();
    if (phoneInputFragment.isPhoneValid) {
      phoneInputFragment.fadeProgress(true);
      phoneInputFragment.requestInFlight = true;
      // Static country code and digits are joined with no separator, e.g. "49" and "1701234" give
      // "491701234".
      String phoneNumber = PhoneInputFragment.countryCode + PhoneInputFragment.phoneDigits;
      WaweApp.getAppComponent().httpService();
      // The subscription is kept in phoneLookup, and results reach SignInCallback on the Android
      // main thread.
      phoneInputFragment.phoneLookup = WaweHttpService.getUserByPhoneNumber(phoneNumber)
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new SignInCallback(phoneInputFragment));
    }
  }
}
