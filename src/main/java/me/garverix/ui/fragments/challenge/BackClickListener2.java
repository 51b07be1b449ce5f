/*
 * Back control of the close-challenge form: it hides the soft keyboard tied to the reason field,
 * then hands the press to the activity's own back handling.
 */
package me.garverix.ui.fragments.challenge;

import android.view.View;

import me.garverix.capture.KeyboardUtils;

final class BackClickListener2 implements View.OnClickListener {

    private final CloseChallengeFragment fragment;

    private BackClickListener2(CloseChallengeFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(CloseChallengeFragment fragment) {
        return new BackClickListener2(fragment);
    }

    @Override
    public final void onClick(View view) {
        // Hiding first keeps the keyboard from staying open over whatever screen the back press
        // reveals.
        KeyboardUtils.hideKeyboard(fragment.getContext(), fragment.reasonEdit);
        // Pass the back action to the activity
        fragment.getActivity().onBackPressed();
    }
}
