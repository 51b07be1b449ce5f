/*
 * Dagger factory for WaweHttpService. get fetches a RetrofitClient and a CounterBus from its
 * providers and passes them to NetworkModule.provideWaweHttpService, which builds a new service
 * each time it is called.
 */
package me.garverix.di;

import me.garverix.events.CounterBus;
import me.garverix.services.network_service.RetrofitClient;
import me.garverix.services.network_service.api.v1.WaweHttpService;

public final class NetworkApiProvider implements dagger.internal.Factory<WaweHttpService> {
    private final NetworkModule module;
    private final javax.inject.Provider<RetrofitClient> networkServiceProvider;
    /**
     * Supplies the CounterBus, the second argument of provideWaweHttpService.
     */
    private final javax.inject.Provider<CounterBus> networkStoreProvider;

    private NetworkApiProvider(final NetworkModule module,
                               final javax.inject.Provider<RetrofitClient> networkServiceProvider,
                               final javax.inject.Provider<CounterBus> networkStoreProvider) {
        // Checked only when Java assertions are enabled.
        assert module != null;
        this.module = module;
        assert networkServiceProvider != null;
        this.networkServiceProvider = networkServiceProvider;
        assert networkStoreProvider != null;
        this.networkStoreProvider = networkStoreProvider;
    }

    public static dagger.internal.Factory<WaweHttpService> create(final NetworkModule module,
                                                       final javax.inject.Provider<RetrofitClient> networkServiceProvider,
                                                       final javax.inject.Provider<CounterBus> networkStoreProvider) {
        return new NetworkApiProvider(module,
                networkServiceProvider, networkStoreProvider);
    }

    @Override
    public final WaweHttpService get() {
        WaweHttpService object = this.module.provideWaweHttpService(this.networkServiceProvider.get(),
                this.networkStoreProvider.get());
        if (object == null) {
            // A null result throws NullPointerException instead of being injected.
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return object;
    }
}
