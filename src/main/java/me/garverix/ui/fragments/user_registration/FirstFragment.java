/*
 * First sign-in step: it takes a phone number, looks the user up on the server and, on success,
 * opens the code-entry step with that user as JSON. onCreateView binds the views, shrinks the hint
 * and opens the keyboard. The next button starts the lookup and keeps its Subscription so that
 * onDestroyView can cancel it. The progress overlay is shown while the request runs and is hidden
 * in both the error and the success callback.
 */
package me.garverix.ui.fragments.user_registration;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import me.garverix.R;
import me.garverix.WaweApp;
import me.garverix.services.network_service.api.v1.WaweHttpService;
import me.garverix.services.network_service.models.contacts.User;
import me.garverix.ui.views.font_views.lato.LatoLightTextEdit;
import me.garverix.utils.GsonProvider;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class FirstFragment extends Fragment {

    private View rootView;
    /**
     * Non-null once a lookup has started; it is unsubscribed in onDestroyView so a late response
     * does not reach views that no longer exist.
     */
    private Subscription phoneLookup;

    @BindView(R.id.sign_in_phone_number_et)
    LatoLightTextEdit phoneNum;
    @BindView(R.id.first_progress_bar)
    FrameLayout progressBar;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.sign_in_first_fragment,container,false);
        ButterKnife.bind(this, rootView);

        phoneNum.setTextAutoResize(false);
        phoneNum.setHint(Html.fromHtml("<small><small><small>" + getString(R.string.my_phone_number)
                + "</small></small></small>"));

        phoneNum.requestFocus();

        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .toggleSoftInputFromWindow(phoneNum.getApplicationWindowToken(),
                        InputMethodManager.SHOW_FORCED, 0);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        if (phoneLookup != null) {
            phoneLookup.unsubscribe();
        }
        super.onDestroyView();
    }

    @OnClick(R.id.sign_in_first_next_btn)
    public void sendPhoneNumber() {
        // Only exactly ten characters start a lookup; nine or eleven make the click do nothing.
        if (phoneNum.getText().toString().length() == 10) {

            progressBar.setVisibility(View.VISIBLE);
            WaweApp.getAppComponent().httpService();

            // The ten characters are prefixed with "+7", so "9001234567" is sent as
            // "+79001234567". Results are delivered on the main thread because the callbacks touch
            // views.
            phoneLookup = WaweHttpService.getUserByPhoneNumber("+7" + phoneNum.getText().toString())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new rx.Observer() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            // On failure the field is cleared and the overlay hidden, so the
                            // number can be typed again.
                            phoneNum.setFocusable(true);
                            phoneNum.setText("");
                            progressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onNext(Object o) {
                            // The observer is raw, so each emitted item is cast to User. The code
                            // step is then added over this one in main_fl_sign_in.
                            User user = (User) o;
                            CodeEnterFragment fragment = CodeEnterFragment
                                    .newInstance(GsonProvider.getGson().toJson(user));
                            getActivity()
                                    .getSupportFragmentManager().beginTransaction()
                                    .add(R.id.main_fl_sign_in, fragment)
                                    .commit();

                            progressBar.setVisibility(View.GONE);
                        }
                    });
        }
    }
}
