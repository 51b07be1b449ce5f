/*
 * Second sign-in step: it collects a user name and a one-word about-me, merges them into the user
 * that arrived as JSON, and hands the result on to the photo step. newInstance stores the JSON in
 * the arguments, and onViewCreated copies it into the static userJson, styles the hints and raises
 * the keyboard. The next-button handler reads userJson back, so it relies on onViewCreated having
 * run first. Before moving on, the handler checks that camera and both storage permissions are
 * granted and asks for any that are missing. ButterKnife binds the views in onCreateView, and the
 * stored unbinder releases them in onDestroyView.
 */
package me.garverix.ui.fragments.user_registration;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatImageButton;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import me.garverix.R;
import me.garverix.ui.activity.SignInActivity;
import me.garverix.ui.views.KeyboardAdjuster;
import me.garverix.ui.views.font_views.lato.LatoLightTextEdit;
import me.garverix.services.network_service.models.contacts.User;
import me.garverix.utils.GsonProvider;

public class EnterUserNickFragment extends Fragment {

    @BindView(R.id.sign_in_names_user_name)
    LatoLightTextEdit userNameEditText;
    @BindView(R.id.sign_in_about_me)
    LatoLightTextEdit aboutMeEditText;
    @BindView(R.id.sign_in_names_next_btn)
    AppCompatImageButton btnNext;

    private View rootView;
    private Unbinder unbinder;

    /**
     * Filled from the arguments in onViewCreated and parsed in openMajorPhotoFragment; being
     * static, it holds whatever value the most recent onViewCreated of any instance wrote.
     */
    private static String userJson;

    public static EnterUserNickFragment newInstance(String gsonUser) {
        Bundle args = new Bundle();
        EnterUserNickFragment fragment = new EnterUserNickFragment();
        // Stored with putSerializable but read back with getString; this works because the stored
        // value is a String.
        args.putSerializable("user_gson", gsonUser);
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick(R.id.sign_in_user_names_back_btn)
    public void closeFragment() {
        // Removes only this fragment, without adding another one or touching the back stack.
        getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        rootView =
                inflater.inflate(R.layout.sign_in_user_name_fragment, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the bound view references once the view is gone; the view fields stay null until
        // the next onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        userJson = getArguments().getString("user_gson");
        userNameEditText.setTextAutoResize(false);
        aboutMeEditText.setTextAutoResize(false);
        // Wraps the hint in three nested small tags so it renders several steps smaller than typed
        // text; auto-resize was switched off just before for both fields.
        userNameEditText.setHint(Html.fromHtml("<small><small><small>" + getString(R.string.user_name)
                + "</small></small></small>"));
        aboutMeEditText.setHint(Html.fromHtml("<small><small><small>" + getString(R.string.one_word_about_me)
                + "</small></small></small>"));
        KeyboardAdjuster.attach(btnNext, rootView);

        // Focus goes to the user name first, and SHOW_FORCED then opens the keyboard on that
        // window without waiting for a tap.
        userNameEditText.requestFocus();
        ((InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE))
                .toggleSoftInputFromWindow(userNameEditText
                        .getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
    }

    @OnClick(R.id.sign_in_names_next_btn)
    public void openMajorPhotoFragment() {
        // Does nothing unless both fields hold at least one character; for example, an empty
        // about-me field makes the click a no-op.
        if (
                userNameEditText.getText().length() > 0 &&
                        aboutMeEditText.getText().length() > 0) {

            // The three branches below together cover every case in which something is missing, so
            // this stays false only when camera, write storage and read storage are all granted.
            boolean needToRequestPermissions = false;
            String[] permissions;
            SignInActivity signInActivity = (SignInActivity) getActivity();

            // Each branch builds an array of the missing permissions, with both storage permissions
            // requested together, and every branch passes request code 2.
            if ((android.support.v4.content.ContextCompat.checkSelfPermission(signInActivity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                    android.support.v4.content.ContextCompat.checkSelfPermission(signInActivity,
                            Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) &&
                    android.support.v4.content.ContextCompat.checkSelfPermission(signInActivity,
                            Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                needToRequestPermissions = true;
                permissions = new String[]{
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                };
                android.support.v4.app.ActivityCompat.requestPermissions(signInActivity,
                        permissions,
                        2);

            } else if ((android.support.v4.content.ContextCompat.checkSelfPermission(signInActivity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                    android.support.v4.content.ContextCompat.checkSelfPermission(signInActivity,
                            Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) &&
                    android.support.v4.content.ContextCompat.checkSelfPermission(signInActivity,
                            Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                needToRequestPermissions = true;
                permissions = new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                };
                android.support.v4.app.ActivityCompat.requestPermissions(signInActivity,
                        permissions,
                        2);

            } else if (android.support.v4.content.ContextCompat.checkSelfPermission(signInActivity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    android.support.v4.content.ContextCompat.checkSelfPermission(signInActivity,
                            Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    android.support.v4.content.ContextCompat.checkSelfPermission(signInActivity,
                            Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

                needToRequestPermissions = true;
                permissions = new String[]{
                        Manifest.permission.CAMERA,
                };

                android.support.v4.app.ActivityCompat.requestPermissions(signInActivity,
                        permissions,
                        2);
            }

            // When a request was made, the method ends here without moving on, and the user has to
            // press next again once the permissions are granted.
            if (!needToRequestPermissions) {
                User user = GsonProvider.getGson().fromJson(userJson, User.class);
                // Both values are upper-cased before they are stored, so "bob" becomes "BOB".
                user.nickname = userNameEditText.getText().toString().toUpperCase();
                user.badge = aboutMeEditText.getText().toString().toUpperCase();

                // The updated user travels on as JSON, the same way it arrived, and the photo step
                // is added on top of this one in main_fl_sign_in rather than replacing it.
                MajorPhotoCreateFragment fragment = MajorPhotoCreateFragment
                        .newInstance(GsonProvider.getGson().toJson(user));
                getActivity()
                        .getSupportFragmentManager().beginTransaction()
                        .add(R.id.main_fl_sign_in, fragment)
                        .commit();


                InputMethodManager imm = (InputMethodManager) getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the keyboard that onViewCreated opened, using the about-me field's window
                // token.
                imm.hideSoftInputFromWindow(aboutMeEditText.getWindowToken(), 0);
            }

        }
    }
}
