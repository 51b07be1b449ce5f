/*
 * Dagger factory for the CounterBus binding: create wraps a DataModule, and get() delegates to
 * provideCounterBus, turning a null result into a NullPointerException at once because the binding
 * is not @Nullable.
 */
package me.garverix.di;

import me.garverix.events.CounterBus;

/**
 * Each get() builds a new CounterBus, because this class caches nothing between calls.
 */
public final class CounterBusProvider implements dagger.internal.Factory<CounterBus> {
    private final DataModule module;

    private CounterBusProvider(final DataModule module) {
        // Checked only when assertions are enabled; otherwise a null module fails at the first
        // get().
        assert module != null;
        this.module = module;
    }

    public static dagger.internal.Factory<CounterBus> create(final DataModule module) {
        return new CounterBusProvider(module);
    }

    @Override
    public final CounterBus get() {
        CounterBus object = this.module.provideCounterBus();
        if (object == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return object;
    }
}
