/*
 * Sign-in step that collects first and last names. On creation it binds the views, shrinks the
 * hints, focuses the first name and raises the keyboard. On Next it decodes the user JSON it was
 * given, stores both names in upper case and adds EnterUserNickFragment with the re-encoded JSON.
 * The back button removes this fragment, and the unbinder kept from onCreateView releases the
 * views in onDestroyView.
 */
package me.garverix.ui.fragments.user_registration;

import android.content.Context;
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
import me.garverix.services.network_service.models.contacts.User;
import me.garverix.ui.views.KeyboardAdjuster;
import me.garverix.ui.views.font_views.lato.LatoLightTextEdit;
import me.garverix.utils.GsonProvider;

public class EnterUserNamesFragment extends Fragment {
    @BindView(R.id.btn_next)
    AppCompatImageButton btnNext;
    @BindView(R.id.ets_sign_in_fn)
    LatoLightTextEdit firstNameEditText;
    @BindView(R.id.ets_sign_in_ln)
    LatoLightTextEdit lastNameEditText;
    private View rootView;
    private String userGson;
    private Unbinder unbinder;

    public static EnterUserNamesFragment newInstance(String userModel) {
        Bundle args = new Bundle();
        EnterUserNamesFragment fragment = new EnterUserNamesFragment();
        // Stores the JSON under "user_gson"; onViewCreated reads it back with getString.
        args.putSerializable("user_gson", userModel);
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick({R.id.sign_in_names_back_btn})
    public void closeFragment() {
        getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
        // commit() only schedules the removal, so the edit fields are still bound when their
        // composing text is cleared here.
        this.firstNameEditText.clearComposingText();
        this.lastNameEditText.clearComposingText();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.sign_in_names_fragment, container, false);
        // The unbinder is kept so onDestroyView can release the bound view fields.
        this.unbinder = ButterKnife.bind(this, this.rootView);
        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.firstNameEditText.setTextAutoResize(false);
        this.lastNameEditText.setTextAutoResize(false);
        // Three nested small tags shrink each hint well below the size of typed text.
        this.firstNameEditText.setHint(Html.fromHtml("<small><small><small>" + getString(R.string.first_name) + "</small></small></small>"));
        this.lastNameEditText.setHint(Html.fromHtml("<small><small><small>" + getString(R.string.last_name) + "</small></small></small>"));
        this.firstNameEditText.requestFocus();
        // Focus is set on the first name before the keyboard is toggled, so typing lands there.
        // Flag 2 is InputMethodManager.SHOW_FORCED, and 0 means no hide flags.
        Context context = getContext();
        getContext();
        ((InputMethodManager) context.getSystemService("input_method")).toggleSoftInputFromWindow(this.firstNameEditText.getApplicationWindowToken(), 2, 0);
        // Read here, before the Next button can be tapped, because openUserNameFragment decodes
        // it.
        this.userGson = getArguments().getString("user_gson");
        KeyboardAdjuster.attach(this.btnNext, view);
    }

    @OnClick({R.id.btn_next})
    public void openUserNameFragment() {
        // Both names must be non-empty; otherwise the tap does nothing and shows no message.
        if (this.firstNameEditText.getText().length() > 0 && this.lastNameEditText.getText().length() > 0) {
            // The JSON is decoded afresh on every tap, so each tap starts from the original user
            // data.
            User userModel = GsonProvider.getGson().fromJson(this.userGson, User.class);
            // toUpperCase uses the default locale, so "anna" becomes "ANNA".
            userModel.firstName = this.firstNameEditText.getText().toString().toUpperCase();
            userModel.lastName = this.lastNameEditText.getText().toString().toUpperCase();
            // add, not replace, keeps this fragment beneath the nickname step in main_fl_sign_in.
            getActivity().getSupportFragmentManager().beginTransaction().add(R.id.main_fl_sign_in, EnterUserNickFragment.newInstance(GsonProvider.getGson().toJson(userModel))).commit();
        }
    }
}
