package me.garverix.di;

import me.garverix.events.TouchEventBus;

/**
 * Each get() calls provideLocationStore again and returns a new TouchEventBus, because this class
 * keeps no instance.
 */
public final class LocationStoreProvider implements dagger.internal.Factory<TouchEventBus> {
    private final DataModule module;

    private LocationStoreProvider(final DataModule module) {
        assert module != null;
        this.module = module;
    }

    public static dagger.internal.Factory<TouchEventBus> create(final DataModule module) {
        return new LocationStoreProvider(module);
    }

    @Override
    public final TouchEventBus get() {
        TouchEventBus object = this.module.provideLocationStore();
        if (object == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return object;
    }
}
