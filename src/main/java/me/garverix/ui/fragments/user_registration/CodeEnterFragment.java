/*
 * Second sign-in step. It shows the phone number from the user JSON passed in and takes a
 * four-digit code across four single-character fields; each field passes focus forward once
 * filled. When all four hold text, it exchanges the code for a token, with the request made off
 * the main thread and the callbacks run on it. On success it stores the token and either opens the
 * main screen or, if the profile lacks a photo or first name, adds the names fragment with the
 * same JSON. On failure it empties the fields and restarts at the first one.
 */
package me.garverix.ui.fragments.user_registration;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.logging.Logger;

import me.garverix.R;
import me.garverix.WaweApp;
import me.garverix.capture.KeyboardUtils;
import me.garverix.services.network_service.RetrofitClient;
import me.garverix.services.network_service.api.v1.WaweHttpRequests;
import me.garverix.services.network_service.api.v1.WaweHttpService;
import me.garverix.services.network_service.models.AuthToken;
import me.garverix.services.network_service.models.contacts.User;
import me.garverix.ui.activity.ZentraleActivity;
import me.garverix.ui.views.font_views.lato.PinEditText;
import me.garverix.ui.views.font_views.lato.no_autoresize.LatoLightTextView;
import me.garverix.utils.CurrentUserStore;
import me.garverix.utils.GsonProvider;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CodeEnterFragment extends Fragment {
    @BindView(R.id.sign_in_phone_number_tv)
    LatoLightTextView phoneNumberTv;
    @BindView(R.id.sign_in_pin1)
    PinEditText pin1;
    @BindView(R.id.sign_in_pin2)
    PinEditText pin2;
    @BindView(R.id.sign_in_pin3)
    PinEditText pin3;
    @BindView(R.id.sign_in_pin4)
    PinEditText pin4;
    @BindView(R.id.code_progress_bar)
    FrameLayout progressBar;
    private View rootView;
    /**
     * userGson is the raw JSON from the arguments and is passed on unchanged to
     * EnterUserNamesFragment; userModel is its decoded copy, set in onCreateView.
     */
    String userGson;
    User userModel;

    /**
     * Stores the JSON under "user_gson"; onCreateView reads it back with getString, which works
     * because the value put is a String.
     */
    public static CodeEnterFragment newInstance(String userModel) {
        Bundle args = new Bundle();
        CodeEnterFragment fragment = new CodeEnterFragment();
        args.putSerializable("user_gson", userModel);
        fragment.setArguments(args);
        return fragment;
    }

    // Exchanges the entered code for a token, then either opens the main screen or asks for the user's names.
    private static void requestToken(final CodeEnterFragment fragment, int code, String userId) {
        // The progress overlay is hidden again on error or in the names branch. On full success
        // the activity finishes instead.
        fragment.progressBar.setVisibility(View.VISIBLE);
        WaweApp.getAppComponent().httpService();
        WaweHttpService.logger = Logger.getLogger("getToken");
        // The call is subscribed on a new thread and observed on the Android main thread, so
        // onError and onNext can touch views directly.
        RetrofitClient.createService(WaweHttpRequests.SignIn.class).getToken(code, userId).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<AuthToken>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // On failure the pins are cleared, focus returns to pin1 and a message is shown.
                e.printStackTrace();
                fragment.progressBar.setVisibility(View.GONE);
                // pin4 is cleared first and pin1 focused last. Emptying pin4 makes its watcher
                // move focus to pin3, and the final requestFocus overrides that.
                fragment.pin4.setText("");
                fragment.pin3.setText("");
                fragment.pin2.setText("");
                fragment.pin1.setText("");
                fragment.pin1.requestFocus();
                if (fragment.getContext() != null) {
                    Toast.makeText(fragment.getContext(), "Sign-in failed, please try again", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onNext(AuthToken authToken) {
                // The token is written under "token" in "wawe_preferences" before either branch,
                // so both paths keep it.
                fragment.getContext().getSharedPreferences("wawe_preferences", 0).edit().putString("token", authToken.toString()).apply();
                // Any one of the main photo, small photo or first name being null sends the user
                // to name entry rather than the main screen.
                if (fragment.userModel.photoMain == null || fragment.userModel.photoSmall == null || fragment.userModel.firstName == null) {
                    // add, not replace, keeps this fragment underneath the names fragment in
                    // main_fl_sign_in.
                    fragment.getActivity().getSupportFragmentManager().beginTransaction().add(R.id.main_fl_sign_in, EnterUserNamesFragment.newInstance(fragment.userGson)).commit();
                    fragment.progressBar.setVisibility(View.GONE);
                    return;
                }
                // A complete profile becomes the stored current user. ZentraleActivity then starts
                // and the sign-in activity finishes, so back does not return here.
                CurrentUserStore.saveCurrentUser(fragment.userModel);
                Intent startIntent = new Intent(fragment.getContext(), ZentraleActivity.class);
                fragment.startActivity(startIntent);
                fragment.getActivity().finish();
            }
        });
    }

    @OnClick({R.id.sign_in_code_back_btn})
    public void closeFragment() {
        // Removes only this fragment, leaving whatever sits beneath it in the container.
        getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.sign_in_code_fragment, container, false);
        ButterKnife.bind(this, this.rootView);
        this.userGson = getArguments().getString("user_gson");
        LatoLightTextView latoLightTextView = this.phoneNumberTv;
        // Decoded once here. Both the pin4 watcher and requestToken later read userModel.userId
        // from this object.
        this.userModel = GsonProvider.getGson().fromJson(this.userGson, User.class);
        // Groups the phone number digits for display.
        StringBuilder res = new StringBuilder(this.userModel.phone);
        // The last ten characters are the number, the rest the country code. Each index counts
        // the spaces already added. Example: "+79991234567" becomes "+7 999 123 45-67".
        int n = this.userModel.phone.length() - 10;
        // Needs a phone of at least ten characters; a shorter one makes n negative, and insert
        // throws StringIndexOutOfBoundsException.
        res.insert(n, " ").insert(n + 4, " ").insert(n + 8, " ").insert(n + 11, "-");
        latoLightTextView.setText(res.toString());
        this.pin1.requestFocus();
        CodeEnterFragment.tintPin(this.pin1);
        CodeEnterFragment.tintPin(this.pin2);
        CodeEnterFragment.tintPin(this.pin3);
        CodeEnterFragment.tintPin(this.pin4);
        this.pin1.setFocusableInTouchMode(true);
        // Pins 2 to 4 each get a delete-button listener built with this fragment; pin1 gets none.
        this.pin2.setDelButtonListener(new FirstPinFocusListener(this));
        this.pin3.setDelButtonListener(new SecondPinFocusListener(this));
        this.pin4.setDelButtonListener(new ThirdPinFocusListener(this));
        this.pin1.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any text in pin1 moves focus to pin2; clearing pin1 leaves focus where it is.
                // Pins 2 and 3 below follow the same rule.
                if (s.length() != 0) {
                    CodeEnterFragment.this.pin2.requestFocus();
                }
            }
        });
        this.pin2.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() != 0) {
                    CodeEnterFragment.this.pin3.requestFocus();
                }
            }
        });
        this.pin3.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() != 0) {
                    CodeEnterFragment.this.pin4.requestFocus();
                }
            }
        });
        this.pin4.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A request is sent only when pin4 has text and pins 1 to 3 are all non-empty.
                if (s.length() != 0 && CodeEnterFragment.this.pin1.getText().length() > 0 && CodeEnterFragment.this.pin2.getText().length() > 0 && CodeEnterFragment.this.pin3.getText().length() > 0) {
                    StringBuilder token = new StringBuilder();
                    token.append(CodeEnterFragment.this.pin1.getText().toString()).append(CodeEnterFragment.this.pin2.getText().toString()).append(CodeEnterFragment.this.pin3.getText().toString()).append(s.toString());
                    // The four texts are joined and parsed as one number, so pins 1, 2, 3, 4 give
                    // 1234, while 0, 1, 2, 3 give "0123" and the code 123.
                    requestToken(CodeEnterFragment.this, Integer.valueOf(token.toString()), CodeEnterFragment.this.userModel.userId);
                    return;
                }
                // Any other change to pin4, including emptying it, sends focus back to pin3.
                CodeEnterFragment.this.pin3.requestFocus();
            }
        });
        KeyboardUtils.showKeyboard(getContext());
        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each setText("") runs the field's watcher with empty text. That can only move focus,
        // since the pin4 watcher sends no request for empty text.
        this.pin1.setText("");
        this.pin2.setText("");
        this.pin3.setText("");
        this.pin4.setText("");
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @OnClick({R.id.sign_in_resend_btn})
    public void resendCode() {
    }

    // Tints the pin field background white.
    private static void tintPin(PinEditText pin) {
        // mutate() gives this field its own drawable state, so the tint does not spread to other
        // views sharing the same background resource.
        Drawable backgroundDrawable = DrawableCompat.wrap(pin.getBackground());
        // -1 as an int is 0xFFFFFFFF, which is opaque white in ARGB.
        DrawableCompat.setTint(backgroundDrawable.mutate(), -1);
        pin.setBackgroundDrawable(backgroundDrawable);
    }
}
