/*
 * Opens the proof screen from the close-challenge form. On a tap it copies the typed reason into
 * the fragment and, only when that reason is non-empty, starts AddProveActivity with the challenge
 * type and reason, then hides the keyboard.
 */
package me.garverix.ui.fragments.challenge;

import android.content.Intent;
import android.view.View;

import me.garverix.capture.KeyboardUtils;
import me.garverix.ui.activity.AddProveActivity;

final class AddProveClickListener implements View.OnClickListener {

    private final CloseChallengeFragment fragment;

    private AddProveClickListener(CloseChallengeFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(CloseChallengeFragment fragment) {
        return new AddProveClickListener(fragment);
    }

    @Override
    public final void onClick(View view) {
        // The reason is stored even when it is empty, so the fragment's field always holds the
        // text from the last tap.
        fragment.reason = fragment.reasonEdit.getText().toString();
        if (!fragment.reasonEdit.getText().toString().equals("")) {
            Intent addProveIntent = new Intent(fragment.getContext(), AddProveActivity.class);
            addProveIntent.putExtra("type", fragment.challengeType);
            addProveIntent.putExtra("reason", fragment.reason);
            // The activity is started through the hosting activity, so the result with request
            // code 2 arrives at that activity's onActivityResult, not at the fragment's.
            fragment.getActivity().startActivityForResult(addProveIntent, 2);

            KeyboardUtils.hideKeyboard(fragment.getContext(), fragment.reasonEdit);
        }
    }
}
