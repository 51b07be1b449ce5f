/*
 * Second step of closing a challenge: a form where the user types a reason, styled by challenge
 * type and result. onCreateView reads the type and result from its arguments, paints the label,
 * background and icon, and wires four text-change streams. Those streams fade the done button
 * (failed challenges) or the add-proof text (successful ones) in and out, tracked by the shared
 * proveVisible flag. The click listeners read reasonEdit, challengeType and reason straight from
 * this fragment's package-private fields. On resume with origin "after_publish" it removes both
 * itself and the open-challenge fragment; otherwise it refocuses the reason field.
 */
package me.garverix.ui.fragments.challenge;

import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.logging.Logger;

import me.garverix.R;
import me.garverix.capture.KeyboardUtils;
import me.garverix.ui.views.KeyboardAdjuster;
import me.garverix.ui.views.font_views.lato.LatoBoldTextView;
import me.garverix.ui.views.font_views.lato.LatoLightTextEdit;
import me.garverix.ui.views.fragment.BaseFragment;

public final class CloseChallengeFragment extends BaseFragment {

    /**
     * Set by NextClickListener before the fragment is added. DoneClickListener calls it after
     * removing this fragment, so it must not be null when done is tapped.
     */
    ChallengeClosedListener listener;
    public String origin;
    /**
     * Challenge category from the arguments. Only 1 to 4 select a label, colour and icon; any
     * other value leaves the layout's defaults.
     */
    Integer challengeType;
    /**
     * Chosen on the open-challenge screen. It selects which text-driven control appears: the done
     * button when false, the add-proof text when true.
     */
    boolean challengeSuccess;
    LatoLightTextEdit reasonEdit;
    AppCompatImageView doneButton;
    LatoBoldTextView addProveText;
    /**
     * Last reason text captured by AddProveClickListener or DoneClickListener; AddProveActivity
     * receives it as an extra.
     */
    String reason;

    // True while the done button or the prove text is shown
    boolean proveVisible;
    private Logger logger = Logger.getLogger("CloseChallengeFragment");
    private AppCompatImageView backButton;
    private AppCompatImageView typeIcon;
    private AppCompatTextView typeText;
    private FrameLayout background;
    private View rootView;

    /**
     * Used by DoneClickListener and onResume; the fragment must still be attached, since
     * getActivity() is dereferenced.
     */
    final void removeSelf() {
        getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated only once and kept, so a later onCreateView reuses it, though the
        // lookups, styling, listeners and subscriptions below run again.
        if (rootView == null) {
            rootView = inflateWithSwipeBack(R.layout.close_challenge_fragment, this);
        }
        // Swipe-back stays off on this form; NextClickListener also locks it on the open fragment
        // before adding this one.
        setSwipeBackEnabled(false);

        // NextClickListener stores these as a serializable Integer and Boolean, which getInt and
        // getBoolean read back because the stored objects are of those types. A missing key gives
        // 0 and false, which match no type case and select the failure path.
        challengeType = getArguments().getInt("challenge_type");
        challengeSuccess = getArguments().getBoolean("challenge_status");

        backButton = (AppCompatImageView) rootView.findViewById(R.id.btn_back_close_challenge);
        doneButton = (AppCompatImageView) rootView.findViewById(R.id.btn_done_close_challenge);
        addProveText = (LatoBoldTextView) rootView.findViewById(R.id.tv_add_prove_close_challenge);
        typeIcon = (AppCompatImageView) rootView.findViewById(R.id.iv_place_info_image);
        typeText = (AppCompatTextView) rootView.findViewById(R.id.tv_type_close_challenge);
        reasonEdit = (LatoLightTextEdit) rootView.findViewById(R.id.challenge_text_close_challenge);
        background = (FrameLayout) rootView.findViewById(R.id.fl_close_Challenge);

        reasonEdit.requestFocus();
        // Opens the keyboard straight onto the reason field so the user can type at once.
        KeyboardUtils.showKeyboard(getContext());

        switch (challengeType) {
            case 1:
                typeText.setText(getResources().getString(R.string.brain));
                break;
            case 2:
                typeText.setText(getResources().getString(R.string.skills));
                break;
            case 3:
                typeText.setText(getResources().getString(R.string.body));
                break;
            case 4:
                typeText.setText(getResources().getString(R.string.spirit));
                break;
        }

        // For types 1 to 4, the success or fail switch below replaces the opened icon set here, so
        // only this switch's background colour remains.
        switch (challengeType) {
            case 1:
                background.setBackgroundColor(getResources().getColor(R.color.brain_bkg));
                typeIcon.setImageResource(R.drawable.brain_opened_icon);
                break;
            case 2:
                background.setBackgroundColor(getResources().getColor(R.color.skills_bkg));
                typeIcon.setImageResource(R.drawable.skills_opened_icon);
                break;
            case 3:
                background.setBackgroundColor(getResources().getColor(R.color.body_bkg));
                typeIcon.setImageResource(R.drawable.body_opened_icon);
                break;
            case 4:
                background.setBackgroundColor(getResources().getColor(R.color.spirit_bkg));
                typeIcon.setImageResource(R.drawable.spirit_opened_icon);
                break;
        }

        // Example: type 3 with success true ends with the body background and body_success_icon;
        // the same type with success false gets body_fail_icon.
        if (challengeSuccess) {
            switch (challengeType) {
                case 1:
                    typeIcon.setImageResource(R.drawable.brain_success_icon);
                    break;
                case 2:
                    typeIcon.setImageResource(R.drawable.skills_success_icon);
                    break;
                case 3:
                    typeIcon.setImageResource(R.drawable.body_success_icon);
                    break;
                case 4:
                    typeIcon.setImageResource(R.drawable.spirit_success_icon);
                    break;
            }
        } else {
            switch (challengeType) {
                case 1:
                    typeIcon.setImageResource(R.drawable.brain_fail_icon);
                    break;
                case 2:
                    typeIcon.setImageResource(R.drawable.skills_fail_icon);
                    break;
                case 3:
                    typeIcon.setImageResource(R.drawable.body_fail_icon);
                    break;
                case 4:
                    typeIcon.setImageResource(R.drawable.spirit_fail_icon);
                    break;
            }
        }

        // Back button click
        backButton.setOnClickListener(BackClickListener2.create(this));

        // Anim done button show/hide
        com.jakewharton.rxbinding.widget.RxTextView.textChanges(reasonEdit)
                .filter(new OneCharTextPredicate(this))
                .subscribe(new ShowProveButtonAction(this));
        // Each of the four streams subscribes to the same field separately. Their predicates split
        // every edit by text length, challengeSuccess and proveVisible, so at most one matches.
        // Example on a failed challenge: typing "a" gives length 1 with proveVisible false, so the
        // done button fades in and the flag turns true. Typing more matches nothing, and clearing
        // to empty matches the hide stream.
        com.jakewharton.rxbinding.widget.RxTextView.textChanges(reasonEdit)
                .filter(new EmptyTextPredicate(this))
                .subscribe(new HideProveButtonAction(this));

        // Anim prove text show/hide
        com.jakewharton.rxbinding.widget.RxTextView.textChanges(reasonEdit)
                .filter(new SuccessTextPredicate(this))
                .subscribe(new ShowProveTextAction(this));
        // On the success path the proof text appears as soon as the text is non-empty and
        // proveVisible is false, whatever the length. It fades once the field is cleared.
        com.jakewharton.rxbinding.widget.RxTextView.textChanges(reasonEdit)
                .filter(new EmptySuccessTextPredicate(this))
                .subscribe(new HideProveTextAction(this));

        // Done button click
        doneButton.setOnClickListener(DoneClickListener.create(this));

        // Add prove
        addProveText.setOnClickListener(AddProveClickListener.create(this));

        KeyboardAdjuster.attach(addProveText, rootView);
        KeyboardAdjuster.attach(doneButton, rootView);

        return rootView;
    }

    @Override
    public final void onPause() {
        // The keyboard is hidden before the pause completes, for example while AddProveActivity is
        // in front.
        KeyboardUtils.hideKeyboard(getContext(), reasonEdit);
        super.onPause();
    }

    @Override
    public final void onResume() {
        // origin is a public field set from outside. Its "after_publish" value closes the whole
        // challenge flow instead of returning to the form.
        if (origin != null && origin.equals("after_publish")) {
            KeyboardUtils.hideKeyboard(getContext());
            // The lookup uses OpenChallengeFragment.TAG, so the open fragment must have been added
            // under that tag for the removal to find it.
            OpenChallengeFragment openFragment = (OpenChallengeFragment) getActivity()
                    .getSupportFragmentManager()
                    .findFragmentByTag(OpenChallengeFragment.TAG);

            // Remove open fragment
            getActivity().getSupportFragmentManager().beginTransaction().remove(openFragment).commit();

            // Remove close fragment
            removeSelf();
        } else {
            // On any other resume the cursor goes back into the reason field with the keyboard
            // open.
            reasonEdit.requestFocus();
            KeyboardUtils.showKeyboard(getContext());
        }
        super.onResume();
    }

    /**
     * Callback fired by DoneClickListener once the close upload has been started and this form
     * removed.
     */
    public interface ChallengeClosedListener {
        void onChallengeClosed();
    }
}
