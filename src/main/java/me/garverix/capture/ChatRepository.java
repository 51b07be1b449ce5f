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

	rx.subjects.PublishSubject<List<Contact>> observeContacts();

	rx.subjects.PublishSubject<Contact> observeNewContacts();
}
