/*
 * Dagger members injector for the chat contacts fragment. create stores a base-class injector and
 * two providers. injectMembers then runs the base injection and fills the fragment's
 * contactsRepository and chatService fields, in that order.
 */
package me.garverix.ui.fragments.zentralefragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.garverix.capture.ChatRepository;
import me.garverix.services.database.dao.DaoFactory;
import me.garverix.ui.fragments.BaseInfoFragment;

public final class ChatContactsMembersInjector implements MembersInjector<ChatContactsFragment> {
    private final MembersInjector<BaseInfoFragment> baseInjector;
    private final Provider<ChatRepository> firstProvider;
    private final Provider<DaoFactory> secondProvider;

    private ChatContactsMembersInjector(MembersInjector<BaseInfoFragment> membersInjector, Provider<ChatRepository> provider, Provider<DaoFactory> provider2) {
        // These asserts check for null only when Java assertions are enabled; otherwise a null
        // argument is stored and fails later, at injection.
        assert membersInjector != null;
        this.baseInjector = membersInjector;
        assert provider != null;
        this.firstProvider = provider;
        assert provider2 != null;
        this.secondProvider = provider2;
    }

    public static MembersInjector<ChatContactsFragment> create(MembersInjector<BaseInfoFragment> membersInjector, Provider<ChatRepository> provider, Provider<DaoFactory> provider2) {
        return new ChatContactsMembersInjector(membersInjector, provider, provider2);
    }

    @Override
    public final void injectMembers(ChatContactsFragment chatContactsFragment) {
        if (chatContactsFragment == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Base-class members are injected before this class's own fields, so the superclass part
        // is set up first.
        this.baseInjector.injectMembers(chatContactsFragment);
        chatContactsFragment.contactsRepository = this.firstProvider.get();
        // Each injection asks the providers again, so the provider's scope decides whether
        // fragments share an object or get a new one.
        chatContactsFragment.chatService = this.secondProvider.get();
    }
}
