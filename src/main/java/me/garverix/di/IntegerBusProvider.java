/*
 * Adapts DataModule.provideIntegerBus to a Dagger factory and turns a null result into a
 * NullPointerException. DaggerAppComponent wraps it in DoubleCheck, so the first non-null bus is
 * reused within one component.
 */
package me.garverix.di;

import me.garverix.events.IntegerBus;

/**
 * Factory for the IntegerBus binding. Each get() calls DataModule.provideIntegerBus anew and
 * caches nothing.
 */
public final class IntegerBusProvider implements dagger.internal.Factory<IntegerBus> {
  private final DataModule module;

  private IntegerBusProvider(DataModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public IntegerBus get() {
    IntegerBus provided = module.provideIntegerBus();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static dagger.internal.Factory<IntegerBus> create(DataModule module) {
    return new IntegerBusProvider(module);
  }
}
