package me.garverix.capture;

import java.util.List;

import me.garverix.live_chat.models.Contact;
import me.garverix.live_chat.models.messages.pojos.WSMessage;

public interface ChatRepository {
	/**
	 * Read contacts from phone and synchronize with wawe server
	 */
	void syncContacts();

	/**
	 * Applies an online-status change carried by a socket message.
	 */
	void updateContactStatus(WSMessage message);

	rx.g.b_2<List<Contact>> observeContacts();

	rx.g.b_2<Contact> observeNewContacts();
}
