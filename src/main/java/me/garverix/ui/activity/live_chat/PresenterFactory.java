/*
 * Dagger Factory that builds a MessageRepository from a ServiceHolder and a ChatEventSink. Each
 * provider is stored once, and every get call asks both providers again and constructs a new
 * repository.
 */
package me.garverix.ui.activity.live_chat;

import javax.inject.Provider;

import dagger.internal.Factory;
import me.garverix.capture.ChatEventSink;
import me.garverix.capture.ServiceHolder;

public final class PresenterFactory implements Factory<MessageRepository> {
    private final Provider<ServiceHolder> sourceProvider;
    private final Provider<ChatEventSink> settingsProvider;

    private PresenterFactory(final Provider<ServiceHolder> sourceProvider,
                             final Provider<ChatEventSink> settingsProvider) {
        // These asserts run only when JVM assertions are enabled. Otherwise a null provider is
        // stored and fails later, when get is called.
        assert sourceProvider != null;
        this.sourceProvider = sourceProvider;
        assert settingsProvider != null;
        this.settingsProvider = settingsProvider;
    }

    public static Factory<MessageRepository> create(
            final Provider<ServiceHolder> sourceProvider,
            final Provider<ChatEventSink> settingsProvider) {
        return new PresenterFactory(sourceProvider, settingsProvider);
    }

    @Override
    public final MessageRepository get() {
        // No instance is cached here, so two get calls return two separate repositories.
        return new MessageRepository(sourceProvider.get(),
                settingsProvider.get());
    }
}
