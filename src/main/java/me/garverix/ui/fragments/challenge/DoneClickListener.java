/*
 * Finishes closing a challenge. When the reason field holds text, it builds a Post from it, starts
 * its upload, switches the host to the home tab, hides the keyboard, removes the close form, and
 * then lets the listener remove the open form. With empty text it only refocuses the field and
 * reopens the keyboard.
 */
package me.garverix.ui.fragments.challenge;

import android.view.View;

import me.garverix.capture.KeyboardUtils;
import me.garverix.services.network_service.models.posts.Post;
import me.garverix.services.network_service.upload_service.UploadStarter;
import me.garverix.ui.activity.ZentraleActivity;

final class DoneClickListener implements View.OnClickListener {

    private final CloseChallengeFragment fragment;

    private DoneClickListener(CloseChallengeFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(CloseChallengeFragment fragment) {
        return new DoneClickListener(fragment);
    }

    @Override
    public final void onClick(View view) {
        if (!fragment.reasonEdit.getText().toString().equals("")) {
            fragment.reason = fragment.reasonEdit.getText().toString();

            // Type 4 and challengeResult false are fixed here; only the text and challenge type
            // come from the form.
            Post post = new Post();
            post.type = 4;
            post.text = fragment.reason;
            post.challengeType = fragment.challengeType;
            post.challengeResult = false;

            // The host activity must be a ZentraleActivity, because it is cast right after the
            // upload starts.
            UploadStarter uploadStarter = new UploadStarter(fragment.getContext());
            uploadStarter.startChallengeCloseUpload(post, null);

            ((ZentraleActivity) fragment.getActivity()).showHomeTab();

            // The close form is removed before the callback, so it goes first and the open form
            // second.
            KeyboardUtils.hideKeyboard(fragment.getContext(), fragment.reasonEdit);
            fragment.removeSelf();

            fragment.listener.onChallengeClosed();
        } else {
            fragment.reasonEdit.requestFocus();
            KeyboardUtils.showKeyboard(fragment.getContext());
        }
    }
}
