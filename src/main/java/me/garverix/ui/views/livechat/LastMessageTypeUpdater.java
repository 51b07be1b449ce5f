/*
 * An RxJava action that updates a LastMessageTypeView from a stream of messages. It forwards only
 * the messages whose sender or recipient is the bound contact, using the same test as
 * LastMessageRefresher.
 */
package me.garverix.ui.views.livechat;

import me.garverix.live_chat.models.Contact;
import me.garverix.live_chat.models.Message;

import rx.functions.Action1;

public final class LastMessageTypeUpdater implements Action1<Message> {
    private final LastMessageTypeView view;
    private final Contact contact;

    public LastMessageTypeUpdater(
            LastMessageTypeView view,
            Contact contact
    ) {
        this.view = view;
        this.contact = contact;
    }

    @Override
    public final void call(Message message) {
        String contactId = contact.getUserId();
        // Both message ids must be non-null for equals to be called on them. A message between two
        // other users is ignored.
        if (message.getUserFrom().equals(contactId) || message.getUserTo().equals(contactId)) {
            view.setLastMessageTypeAndReadStatus(message);
        }
    }
}
