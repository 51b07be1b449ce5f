/*
 * Dagger factory for the TouchEventBus binding: create holds the DataModule, and get() forwards to
 * provideTouchEventBus, throwing NullPointerException on a null result so a bad module fails at
 * injection time.
 */
package me.garverix.di;

import me.garverix.events.TouchEventBus;

/**
 * Each get() calls provideTouchEventBus again and returns a new TouchEventBus, because this class
 * keeps no instance.
 */
public final class TouchEventBusProvider implements dagger.internal.Factory<TouchEventBus> {
    private final DataModule module;

    private TouchEventBusProvider(final DataModule module) {
        // Only checked with assertions enabled; a null module otherwise fails on the first get().
        assert module != null;
        this.module = module;
    }

    public static dagger.internal.Factory<TouchEventBus> create(final DataModule module) {
        return new TouchEventBusProvider(module);
    }

    @Override
    public final TouchEventBus get() {
        TouchEventBus object = this.module.provideTouchEventBus();
        if (object == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return object;
    }
}
