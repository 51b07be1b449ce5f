/*
 * Opens the chat dialog screen for a tapped row of the fragment's contacts list. The row position
 * picks a contact from the adapter's list, and the contact is converted to a user and passed under
 * the "user" extra.
 */
package me.garverix.ui.fragments.zentralefragments;

import android.content.Intent;

import me.garverix.live_chat.models.Contact;
import me.garverix.ui.activity.live_chat.DialogActivity;
import me.garverix.ui.adapters.contacts.ContactsAdapter;
import me.garverix.ui.views.recycler_view.GestureItemTouchListener;

final class ChatContactItemClickListener implements GestureItemTouchListener.ItemClickListener {
    private final ChatContactsFragment fragment;

    ChatContactItemClickListener(ChatContactsFragment chatContactsFragment) {
        this.fragment = chatContactsFragment;
    }

    @Override
    public final void onItemClick(int i) {
        ChatContactsFragment chatContactsFragment = this.fragment;
        // The adapter must be a ContactsAdapter or the cast fails. Position i must lie inside its
        // contacts list when the click arrives.
        Contact contact = ((ContactsAdapter) chatContactsFragment.contactsListRecyclerView.getAdapter()).contacts.get(i);
        Intent intent = new Intent(chatContactsFragment.getContext(), DialogActivity.class);
        intent.putExtra("user", contact.convertToUserForChat());
        chatContactsFragment.getContext().startActivity(intent);
    }
}
