/*
 * Opens the profile screen for a user clicked in a user search view, passing that user under the
 * "user" extra.
 */
package me.garverix.ui.fragments.zentralefragments;

import android.content.Intent;
import android.view.View;

import me.garverix.services.network_service.models.contacts.User;
import me.garverix.ui.activity.ProfileActivity;
import me.garverix.ui.views.search.UserSearchView;

final class ChatContactProfileClickListener implements UserSearchView.OnItemClickListener {
    private final ChatContactsFragment fragment;

    ChatContactProfileClickListener(ChatContactsFragment chatContactsFragment) {
        this.fragment = chatContactsFragment;
    }

    @Override
    public final void onItemClick(View view, User user) {
        ChatContactsFragment chatContactsFragment = this.fragment;
        Intent intent = new Intent(chatContactsFragment.getContext(), ProfileActivity.class);
        intent.putExtra("user", user);
        // The intent is built from the fragment's context but started from its host activity, so
        // the fragment must still be attached.
        chatContactsFragment.getActivity().startActivity(intent);
    }
}
