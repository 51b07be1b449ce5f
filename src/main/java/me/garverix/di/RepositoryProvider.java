/*
 * Dagger factory for ChatEventSink. Each get fetches a DaoFactory and then a MessageStatusBus, and
 * hands them to AppModule3.provideMessageRepository.
 */
package me.garverix.di;

import me.garverix.capture.ChatEventSink;
import me.garverix.events.MessageStatusBus;
import me.garverix.services.database.dao.DaoFactory;

public final class RepositoryProvider implements dagger.internal.Factory<ChatEventSink> {
    private final AppModule3 module;
    private final javax.inject.Provider<DaoFactory> daoFactoryProvider;
    /**
     * DataModule leaves MessageStatusBus unscoped, so each get receives a new bus from this
     * provider.
     */
    private final javax.inject.Provider<MessageStatusBus> messageStatusBusProvider;

    private RepositoryProvider(final AppModule3 module,
                               final javax.inject.Provider<DaoFactory> daoFactoryProvider,
                               final javax.inject.Provider<MessageStatusBus> messageStatusBusProvider) {
        // These null checks run only when Java assertions are enabled.
        assert module != null;
        this.module = module;
        assert daoFactoryProvider != null;
        this.daoFactoryProvider = daoFactoryProvider;
        assert messageStatusBusProvider != null;
        this.messageStatusBusProvider = messageStatusBusProvider;
    }

    public static dagger.internal.Factory<ChatEventSink> create(final AppModule3 module,
                                                          final javax.inject.Provider<DaoFactory> daoFactoryProvider,
                                                          final javax.inject.Provider<MessageStatusBus> messageStatusBusProvider) {
        return new RepositoryProvider(module,
                daoFactoryProvider, messageStatusBusProvider);
    }

    @Override
    public final ChatEventSink get() {
        // Nothing is cached here; each get calls the module method again.
        ChatEventSink object = this.module.provideMessageRepository(this.daoFactoryProvider.get(),
                this.messageStatusBusProvider.get());
        // A null from the module becomes an immediate NullPointerException.
        if (object == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return object;
    }
}
