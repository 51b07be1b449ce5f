/*
 * Dagger factory for SocketConnection, built by AppModule3.provideLiveChatService from three
 * inputs: an nv-websocket WebSocketFactory, a ChatRepository and a ChatEventSink. Each input is
 * pulled from its provider on every get call.
 */
package me.garverix.di;

import me.garverix.capture.ChatRepository;
import me.garverix.capture.ChatEventSink;
import me.garverix.live_chat.SocketConnection;

public final class ChatSocketProvider implements dagger.internal.Factory<SocketConnection> {
    private final AppModule3 module;
    /**
     * Supplies the nv-websocket WebSocketFactory, the first argument to provideLiveChatService.
     */
    private final javax.inject.Provider<com.neovisionaries.ws.client.WebSocketFactory> jsonParserProvider;
    private final javax.inject.Provider<ChatRepository> chatRepositoryProvider;
    private final javax.inject.Provider<ChatEventSink> repositoryProvider;

    private ChatSocketProvider(final AppModule3 module,
                               final javax.inject.Provider<com.neovisionaries.ws.client.WebSocketFactory> jsonParserProvider,
                               final javax.inject.Provider<ChatRepository> userRepositoryProvider,
                               final javax.inject.Provider<ChatEventSink> repositoryProvider) {
        // As in the other factories, these null checks run only when Java assertions are enabled.
        assert module != null;
        this.module = module;
        assert jsonParserProvider != null;
        this.jsonParserProvider = jsonParserProvider;
        assert userRepositoryProvider != null;
        // The userRepositoryProvider parameter is stored as chatRepositoryProvider and supplies
        // the ChatRepository argument.
        this.chatRepositoryProvider = userRepositoryProvider;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
    }

    /**
     * Each provider has a distinct generic type, so passing the arguments in the wrong order fails
     * to compile instead of miswiring the socket.
     */
    public static dagger.internal.Factory<SocketConnection> create(final AppModule3 module,
                                                                final javax.inject.Provider<com.neovisionaries.ws.client.WebSocketFactory> jsonParserProvider,
                                                                final javax.inject.Provider<ChatRepository> userRepositoryProvider,
                                                                final javax.inject.Provider<ChatEventSink> repositoryProvider) {
        return new ChatSocketProvider(module,
                jsonParserProvider, userRepositoryProvider, repositoryProvider);
    }

    @Override
    public final SocketConnection get() {
        // Arguments are fetched left to right: the com.neovisionaries.ws.client.WebSocketFactory value first, then ChatRepository,
        // then ChatEventSink.
        SocketConnection object = this.module.provideLiveChatService(this.jsonParserProvider.get(),
                this.chatRepositoryProvider.get(), this.repositoryProvider.get());
        // A null SocketConnection fails here with NullPointerException, so callers of get never
        // receive null.
        if (object == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return object;
    }
}
