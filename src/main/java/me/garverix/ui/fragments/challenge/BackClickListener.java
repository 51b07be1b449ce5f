/*
 * Back-button handler for ChallengeCreateFragment: hides the keyboard from the fragment's input
 * field, then triggers the activity's back press. It reads inputField, so it only works once
 * onCreateView has set that field.
 */
package me.garverix.ui.fragments.challenge;

import android.view.View;

import me.garverix.capture.KeyboardUtils;

final class BackClickListener implements View.OnClickListener {
    private final ChallengeCreateFragment fragment;

    private BackClickListener(ChallengeCreateFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(ChallengeCreateFragment fragment) {
        return new BackClickListener(fragment);
    }

    @Override
    public final void onClick(View view) {
        KeyboardUtils.hideKeyboard(fragment.getContext(), fragment.inputField);
        fragment.getActivity().onBackPressed();
    }
}
