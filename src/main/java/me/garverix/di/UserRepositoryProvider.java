/*
 * Dagger factory whose get calls AppModule3.provideJsonParser with no inputs, so the module is its
 * only dependency. Its result has the type ChatSocketProvider takes as its first input.
 */
package me.garverix.di;

/**
 * Supplies the nv-websocket WebSocketFactory from AppModule3.provideJsonParser, and a null result throws
 * NullPointerException.
 */
public final class UserRepositoryProvider implements dagger.internal.Factory<com.neovisionaries.ws.client.WebSocketFactory> {
    private final AppModule3 module;

    private UserRepositoryProvider(final AppModule3 module) {
        // Checked only when Java assertions are enabled.
        assert module != null;
        this.module = module;
    }

    public static dagger.internal.Factory<com.neovisionaries.ws.client.WebSocketFactory> create(final AppModule3 module) {
        return new UserRepositoryProvider(module);
    }

    @Override
    public final com.neovisionaries.ws.client.WebSocketFactory get() {
        // Each get calls the module again; this factory caches nothing.
        com.neovisionaries.ws.client.WebSocketFactory object = this.module.provideJsonParser();
        if (object == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return object;
    }
}
