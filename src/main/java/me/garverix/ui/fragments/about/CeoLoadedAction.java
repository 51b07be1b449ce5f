/*
 * Runs on the main thread with the filtered, non-empty user list, so it can read element 0 and
 * write views directly.
 */
package me.garverix.ui.fragments.about;

import android.view.View;

import com.bumptech.glide.Glide;

import java.util.List;

import me.garverix.services.network_service.models.contacts.User;

import rx.functions.Action1;

/**
 * Shows the CEO found on the server and binds the chat button to that user
 */
final class CeoLoadedAction implements Action1 {

    private final AboutFragment fragment;

    CeoLoadedAction(AboutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void call(Object baseResponse) {
        AboutFragment fragment = this.fragment;
        // Only the first list entry is used, and any others are ignored.
        fragment.currentUser = ((List<User>) baseResponse).get(0);
        fragment.mAboutChatMeBtn.bind(fragment.currentUser, new ChatMeClickListener(fragment));
        // Glide loads a preview at half the target size before the full image.
        Glide.with(fragment.getActivity())
          .load(fragment.currentUser.photoSmall.getSource())
          .thumbnail(0.5f)
          .into(fragment.mCeoAvatar);
        // The chat button is made visible here, once a user is known.
        fragment.mAboutChatMeBtn.setVisibility(View.VISIBLE);
    }

}
