/*
 * An RxJava action that passes each incoming message to a LastMessageTypeView. It only does so
 * when the bound contact is the message's sender or recipient, so one row reacts only to its own
 * conversation.
 */
package me.garverix.ui.views.livechat;

import me.garverix.live_chat.models.Contact;
import me.garverix.live_chat.models.Message;

import rx.functions.Action1;

public final class LastMessageRefresher implements Action1<Message> {
    private final LastMessageTypeView view;
    private final Contact contact;

    public LastMessageRefresher(
            LastMessageTypeView view,
            Contact contact
    ) {
        this.view = view;
        this.contact = contact;
    }

    @Override
    public final void call(Message message) {
        String contactId = contact.getUserId();
        // equals is called on the message's sender and recipient ids, so both must be non-null. A
        // null contact id matches neither of them.
        if (message.getUserFrom().equals(contactId) || message.getUserTo().equals(contactId)) {
            view.setLastMessageTypeAndReadStatus(message);
        }
    }
}
