package me.garverix.di;

import me.garverix.events.SocketStatusBus;

/**
 * Factory for the SocketStatusBus binding. Each get() asks DataModule.provideSocketStatusBus again and
 * keeps no instance of its own.
 */
public final class SocketStatusBusProvider implements dagger.internal.Factory<SocketStatusBus> {
  private final DataModule module;

  private SocketStatusBusProvider(DataModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public SocketStatusBus get() {
    SocketStatusBus provided = module.provideSocketStatusBus();
    // A null from the module fails here rather than at the consumer.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static dagger.internal.Factory<SocketStatusBus> create(DataModule module) {
    return new SocketStatusBusProvider(module);
  }
}
