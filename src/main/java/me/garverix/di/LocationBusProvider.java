/*
 * Dagger factory for the LocationBus binding: create wraps a DataModule, and get() returns what
 * provideLocationBus gives, throwing NullPointerException on a null result instead of handing it
 * to the injected class.
 */
package me.garverix.di;

import me.garverix.events.LocationBus;

/**
 * Each get() returns a new LocationBus, matching its unscoped binding in DataModule.
 */
public final class LocationBusProvider implements dagger.internal.Factory<LocationBus> {
    private final DataModule module;

    private LocationBusProvider(final DataModule module) {
        // Runs only with assertions enabled; without them a null module shows up as a failure in
        // get().
        assert module != null;
        this.module = module;
    }

    public static dagger.internal.Factory<LocationBus> create(final DataModule module) {
        return new LocationBusProvider(module);
    }

    @Override
    public final LocationBus get() {
        LocationBus object = this.module.provideLocationBus();
        if (object == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return object;
    }
}
