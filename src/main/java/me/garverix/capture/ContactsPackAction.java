package me.garverix.capture;

import me.garverix.live_chat.models.contacts.pojos.ContactsPack;

/**
 * Saves the pack's contacts through the repository's contact DAO and returns what saveAll
 * returns.
 */
final class ContactsPackAction implements rx.functions.Func1 {
    private final ChatRepositoryImpl repository;

    ContactsPackAction(ChatRepositoryImpl repository) {
        this.repository = repository;
    }

    @Override
    public final Object call(Object result) {
        ChatRepositoryImpl chatRepository = this.repository;
        ContactsPack contactsPack = (ContactsPack) result;
        return chatRepository.messageDatabase.getContactDao().saveAll(contactsPack.getContacts());
    }
}
