/*
 * Dagger factory for DiscoveryFeedViewModel. On each get it fetches a TouchEventBus and then a
 * ServiceHolder, and passes them in that order to DiscoveryModule.provideDiscoveryFeedViewModel.
 * That method is unscoped while DataModule scopes TouchEventBus, so every call yields a new view
 * model that still shares the one TouchEventBus.
 */
package me.garverix.di;

import me.garverix.capture.ServiceHolder;
import me.garverix.events.TouchEventBus;
import me.garverix.ui.fragments.discovery.feed.DiscoveryFeedViewModel;

public final class DiscoveryPresenterProvider implements dagger.internal.Factory<DiscoveryFeedViewModel> {
    private final DiscoveryModule module;
    /**
     * Supplies the TouchEventBus, the first argument of provideDiscoveryFeedViewModel.
     */
    private final javax.inject.Provider<TouchEventBus> locationStoreProvider;
    private final javax.inject.Provider<ServiceHolder> userRepositoryProvider;

    private DiscoveryPresenterProvider(final DiscoveryModule module,
                                final javax.inject.Provider<TouchEventBus> locationStoreProvider,
                                final javax.inject.Provider<ServiceHolder> userRepositoryProvider) {
        // These null checks run only when Java assertions are enabled.
        assert module != null;
        this.module = module;
        assert locationStoreProvider != null;
        this.locationStoreProvider = locationStoreProvider;
        assert userRepositoryProvider != null;
        this.userRepositoryProvider = userRepositoryProvider;
    }

    /**
     * The constructor is private, so factories are built only through this method.
     */
    public static dagger.internal.Factory<DiscoveryFeedViewModel> create(final DiscoveryModule module,
                                                                     final javax.inject
                                                               .Provider<TouchEventBus> locationStoreProvider,
                                                                     final javax.inject
                                                               .Provider<ServiceHolder> userRepositoryProvider) {
        return new DiscoveryPresenterProvider(module,
                locationStoreProvider, userRepositoryProvider);
    }

    @Override
    public final DiscoveryFeedViewModel get() {
        DiscoveryFeedViewModel object = this.module.provideDiscoveryFeedViewModel(this.locationStoreProvider.get(),
                this.userRepositoryProvider.get());
        // A null view model is reported as a NullPointerException, so no null is ever injected.
        if (object == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return object;
    }
}
