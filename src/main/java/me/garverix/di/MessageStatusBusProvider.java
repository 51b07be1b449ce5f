/*
 * Dagger factory for the MessageStatusBus binding: create keeps the DataModule, and get() forwards
 * to provideMessageStatusBus, throwing NullPointerException when that returns null so the error
 * appears here and not in the consumer.
 */
package me.garverix.di;

import me.garverix.events.MessageStatusBus;

/**
 * Each get() returns a new MessageStatusBus, matching its unscoped binding in DataModule.
 */
public final class MessageStatusBusProvider implements dagger.internal.Factory<MessageStatusBus> {
    private final DataModule module;

    private MessageStatusBusProvider(final DataModule module) {
        // Checked only with assertions enabled; without them a null module is caught on the first
        // get() instead.
        assert module != null;
        this.module = module;
    }

    public static dagger.internal.Factory<MessageStatusBus> create(final DataModule module) {
        return new MessageStatusBusProvider(module);
    }

    @Override
    public final MessageStatusBus get() {
        MessageStatusBus object = this.module.provideMessageStatusBus();
        if (object == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return object;
    }
}
