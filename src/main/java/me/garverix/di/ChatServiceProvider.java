/*
 * Dagger factory for ConnectionLifecycle. On each get it pulls a Context and a SocketConnection
 * from the supplied providers and hands both to AppModule3.provideLiveChatHandler.
 */
package me.garverix.di;

import android.content.Context;

import me.garverix.live_chat.ConnectionLifecycle;
import me.garverix.live_chat.SocketConnection;

public final class ChatServiceProvider implements dagger
        .internal.Factory<ConnectionLifecycle> {
    private final AppModule3 module;
    private final javax.inject.Provider<Context> contextProvider;
    private final javax.inject.Provider<SocketConnection> socketProvider;

    private ChatServiceProvider(final AppModule3 module,
                               final javax.inject.Provider<Context> contextProvider,
                               final javax.inject.Provider<SocketConnection> socketProvider) {
        // These asserts run only when Java assertions are enabled; otherwise null providers are
        // stored and fail later, in get.
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert socketProvider != null;
        this.socketProvider = socketProvider;
    }

    /**
     * The constructor is private, so instances are created only through this method.
     */
    public static dagger.internal.Factory<ConnectionLifecycle> create(final AppModule3 module,
                                                        final javax.inject.Provider<Context> contextProvider,
                                                        final javax.inject.Provider<SocketConnection> socketProvider) {
        return new ChatServiceProvider(module,
                contextProvider, socketProvider);
    }

    @Override
    public final ConnectionLifecycle get() {
        // Nothing is cached here, and every get calls the module again; whether one instance is
        // reused depends on how this factory is wrapped.
        ConnectionLifecycle object = this.module.provideLiveChatHandler(this.contextProvider.get(),
                this.socketProvider.get());
        // A null from the module becomes an immediate NullPointerException rather than being
        // injected.
        if (object == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return object;
    }
}
