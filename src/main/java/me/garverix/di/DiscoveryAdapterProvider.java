/*
 * Dagger factory for DiscoveryViewModel. Each get pulls a ServiceHolder from its provider and
 * passes it to DiscoveryModule.provideDiscoveryViewModel, which constructs a new view model on
 * every call.
 */
package me.garverix.di;

import me.garverix.capture.ServiceHolder;
import me.garverix.ui.fragments.discovery.feed.DiscoveryViewModel;

public final class DiscoveryAdapterProvider implements dagger.internal.Factory<DiscoveryViewModel> {
    private final DiscoveryModule module;
    private final javax.inject.Provider<ServiceHolder> userRepositoryProvider;

    private DiscoveryAdapterProvider(final DiscoveryModule module,
                              final javax.inject.Provider<ServiceHolder> userRepositoryProvider) {
        // Checked only when Java assertions are enabled.
        assert module != null;
        this.module = module;
        assert userRepositoryProvider != null;
        this.userRepositoryProvider = userRepositoryProvider;
    }

    public static dagger.internal.Factory<DiscoveryViewModel> create(final DiscoveryModule module,
                                                                   final javax.inject.Provider<ServiceHolder> userRepositoryProvider) {
        return new DiscoveryAdapterProvider(module,
                userRepositoryProvider);
    }

    @Override
    public final DiscoveryViewModel get() {
        // The ServiceHolder is requested once per get, before the module call.
        DiscoveryViewModel object = this.module.provideDiscoveryViewModel(this.userRepositoryProvider.get());
        // A null result throws NullPointerException with Dagger's message rather than being
        // returned.
        if (object == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return object;
    }
}
