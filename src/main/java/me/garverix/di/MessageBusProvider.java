/*
 * Dagger factory for the MessageBus binding: create stores the DataModule, and each get() calls
 * provideMessageBus and rejects a null result with NullPointerException, as a non-@Nullable
 * @Provides method requires.
 */
package me.garverix.di;

import me.garverix.events.MessageBus;

/**
 * Each get() builds a new MessageBus, because this class keeps no instance between calls.
 */
public final class MessageBusProvider implements dagger.internal.Factory<MessageBus> {
    private final DataModule module;

    private MessageBusProvider(final DataModule module) {
        // Runs only when assertions are on; otherwise a null module first fails inside get().
        assert module != null;
        this.module = module;
    }

    public static dagger.internal.Factory<MessageBus> create(final DataModule module) {
        return new MessageBusProvider(module);
    }

    @Override
    public final MessageBus get() {
        MessageBus object = this.module.provideMessageBus();
        if (object == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return object;
    }
}
