/*
 * Success handler for the add-contacts request: it ignores the server's answer and makes the
 * repository fetch and save the contact list again.
 */
package me.garverix.capture;

final class ContactsRefreshAction implements rx.functions.Action1 {
    private final ChatRepositoryImpl repository;

    ContactsRefreshAction(ChatRepositoryImpl repository) {
        this.repository = repository;
    }

    @Override
    public final void call(Object result) {
        ChatRepositoryImpl chatRepository = this.repository;
        chatRepository.fetchContacts();
    }
}
