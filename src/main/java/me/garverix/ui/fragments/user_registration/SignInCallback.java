/*
 * Receives the result of the phone sign-in request for PhoneInputFragment. On success it saves the
 * entered number, passes the returned user as JSON to a new CodeEnterFragment added in the sign-in
 * container, and fades out the progress overlay and keypad. On failure it re-enables key input,
 * shows the unknown-error view, fades the error message in and, through ErrorShownListener,
 * schedules FadeOutRunnable 2 seconds after that fade ends.
 */
package me.garverix.ui.fragments.user_registration;

import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewPropertyAnimator;
import rx.Observer;
import me.garverix.R;
import me.garverix.services.network_service.models.contacts.User;
import me.garverix.utils.GsonProvider;

final class SignInCallback implements Observer<Object> {

    private final PhoneInputFragment fragment;

    SignInCallback(PhoneInputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCompleted() {

    }

    @Override
    public final void onError(Throwable e) {
        e.printStackTrace();
        fragment.fadeProgress(false);
        // Setting this back to false lets onKeyPressed accept keys again.
        fragment.requestInFlight = false;
        fragment.unknownErrorView.setVisibility(View.VISIBLE);
        fragment.noInternetView.setVisibility(View.GONE);
        Runnable fadeOutDelayed = FadeOutRunnable.create(fragment);
        Handler handler = new Handler();
        handler.removeCallbacks(fadeOutDelayed);
        ViewPropertyAnimator viewPropertyAnimator = fragment.errorMessage.animate().setDuration(300).alpha(1);
        viewPropertyAnimator.setListener(new ErrorShownListener(fragment, handler, fadeOutDelayed));
    }

    @Override
    public final void onNext(Object o) {

        // onNext expects a User; any other value fails this cast.
        User user = (User) o;
        // The accepted number is kept as "<code> <digits>", the form PhoneInputFragment reads back.
        fragment.getContext().getSharedPreferences("wawe_preferences", 0).edit().putString("pre_register_phone_number", PhoneInputFragment.countryCode + " " + PhoneInputFragment.phoneDigits).apply();

        String json = GsonProvider.getGson().toJson(user);
        CodeEnterFragment codeFragment = CodeEnterFragment.newInstance(json);

        android.support.v4.app.FragmentManager supportFragmentManager = fragment.getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();

        // add, not replace, so PhoneInputFragment stays in the fragment manager alongside the new
        // fragment.
        FragmentTransaction transactionWithFragment = fragmentTransaction.add(R.id.main_fl_sign_in, codeFragment);
        transactionWithFragment.commit();

        fragment.fadeProgress(false);
        fragment.fadeKeyboard(false);

    }
}
