/*
 * Singleton success callback used by ContactDaoImpl.reload. It reverses getAll's ascending
 * lastMessageCreated order so the largest value comes first, then pushes the list to the
 * repository's contact stream.
 */
package me.garverix.services.database.dao;

import java.util.Collections;
import java.util.List;

import me.garverix.WaweApp;
import me.garverix.live_chat.models.Contact;

import rx.functions.Action1;

final class ReverseListAction implements Action1 {
	private static final ReverseListAction INSTANCE = new ReverseListAction();

	private ReverseListAction() {
	}

	public static Action1 getInstance() {
		return INSTANCE;
	}

	@Override
	public void call( Object object ) {
		List<Contact> contactList = (List<Contact>) object;
		// Reverses the very list getAll emitted, in place, rather than a copy.
		Collections.reverse(contactList);
		//notify
		WaweApp.getAppComponent().getRepository().observeContacts().onNext(contactList);
	}
}
