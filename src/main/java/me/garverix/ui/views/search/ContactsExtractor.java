/*
 * Stateless shared Func1 that casts its argument to ContactsPack and returns that pack's contacts;
 * getInstance hands out the single instance.
 */
package me.garverix.ui.views.search;

import me.garverix.live_chat.models.contacts.pojos.ContactsPack;

import rx.functions.Func1;

final class ContactsExtractor implements Func1 {

    private static final ContactsExtractor INSTANCE = new ContactsExtractor();

    private ContactsExtractor() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object call(Object contactsPack) {
        return ((ContactsPack) contactsPack).getContacts();
    }
}
