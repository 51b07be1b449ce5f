package me.garverix.ui.fragments.zentralefragments;

import android.content.Intent;
import android.view.View;

import me.garverix.services.network_service.models.contacts.User;
import me.garverix.ui.activity.live_chat.DialogActivity;
import me.garverix.ui.views.search.UserSearchView;

final class ChatContactChatClickListener implements UserSearchView.OnItemClickListener {
    private final ChatContactsFragment fragment;

    ChatContactChatClickListener(ChatContactsFragment chatContactsFragment) {
        this.fragment = chatContactsFragment;
    }

    @Override
    public final void onItemClick(View view, User user) {
        ChatContactsFragment chatContactsFragment = this.fragment;
        // Clicks on any other view in the row open the profile, as the listener this one replaced
        // did; the dialog screen gets the user under the "user" extra.
        if (view.getTag() == "chat_me_btn") {
            Intent intent = new Intent(chatContactsFragment.getContext(), DialogActivity.class);
            intent.putExtra("user", user);
            chatContactsFragment.getContext().startActivity(intent);
        } else {
            new ChatContactProfileClickListener(chatContactsFragment).onItemClick(view, user);
        }
    }
}
