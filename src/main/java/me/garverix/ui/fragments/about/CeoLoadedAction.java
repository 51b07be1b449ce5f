package me.garverix.ui.fragments.about;

import android.view.View;

import com.b.a.g_2;

import java.util.List;

import me.garverix.services.network_service.models.contacts.User;

import rx.c.b_2;

/**
 * Shows the CEO found on the server and binds the chat button to that user
 */
final class CeoLoadedAction implements b_2 {

    private final AboutFragment fragment;

    CeoLoadedAction(AboutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void call(Object baseResponse) {
        AboutFragment fragment = this.fragment;
        // Index 0 is safe only because NonEmptyListFilter comes before this action. currentUser
        // must be set before bind, since ChatMeClickListener reads it.
        fragment.currentUser = ((List<User>) baseResponse).get(0);
        fragment.mAboutChatMeBtn.bind(fragment.currentUser, new ChatMeClickListener(fragment));
        g_2.a(fragment.getActivity())
          .a(fragment.currentUser.photoSmall.getSource())
          .a(0.5f)
          .a(fragment.mCeoAvatar);
        // The button stays hidden until a user is bound to it.
        fragment.mAboutChatMeBtn.setVisibility(View.VISIBLE);
    }

}
