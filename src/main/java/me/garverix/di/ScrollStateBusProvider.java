/*
 * Dagger factory for the ScrollStateBus binding: create keeps the DataModule, and each get() calls
 * provideScrollStateBus, passing the bus on or throwing NullPointerException when the
 * non-@Nullable method returns null.
 */
package me.garverix.di;

import me.garverix.events.ScrollStateBus;

/**
 * Each get() returns a new ScrollStateBus with a new ScrollOffset, and nothing is cached here.
 */
public final class ScrollStateBusProvider implements dagger.internal.Factory<ScrollStateBus> {
    private final DataModule module;

    private ScrollStateBusProvider(final DataModule module) {
        // Effective only with assertions on; otherwise a null module fails later, when get() calls
        // through it.
        assert module != null;
        this.module = module;
    }

    public static dagger.internal.Factory<ScrollStateBus> create(final DataModule module) {
        return new ScrollStateBusProvider(module);
    }

    @Override
    public final ScrollStateBus get() {
        ScrollStateBus object = this.module.provideScrollStateBus();
        if (object == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return object;
    }
}
