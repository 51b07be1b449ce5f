/*
 * Click handler for the chat button; it works from the user that CeoLoadedAction stored on the
 * fragment.
 */
package me.garverix.ui.fragments.about;

import android.content.Intent;
import android.view.View;

import me.garverix.services.network_service.models.contacts.User;
import me.garverix.ui.activity.live_chat.DialogActivity;
import me.garverix.ui.views.search.UserSearchView;

/**
 * Opens DialogActivity on a click on the chat button
 */
final class ChatMeClickListener implements UserSearchView.OnItemClickListener {

    private final AboutFragment fragment;

    /**
     * @param fragment instance of the {@link AboutFragment}
     */
    ChatMeClickListener(AboutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, User user) {
        AboutFragment fragment = this.fragment;
        Intent intent = new Intent(fragment.getActivity(), DialogActivity.class);
        // Sends the fragment's currentUser under the key "user", not the user argument passed with
        // the click.
        intent.putExtra("user", fragment.currentUser);
        fragment.startActivity(intent);
    }
}
