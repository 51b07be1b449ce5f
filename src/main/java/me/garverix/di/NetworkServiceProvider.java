/*
 * Dagger factory that calls NetworkModule.provideRetrofitClient on each get. That method builds a
 * new client every time, so sharing one client depends on the singleton scope applied outside this
 * class.
 */
package me.garverix.di;

import me.garverix.services.network_service.RetrofitClient;

public final class NetworkServiceProvider implements dagger.internal.Factory<RetrofitClient> {
    private final NetworkModule module;

    private NetworkServiceProvider(final NetworkModule module) {
        assert module != null;
        this.module = module;
    }

    public static dagger.internal.Factory<RetrofitClient> create(final NetworkModule module) {
        return new NetworkServiceProvider(module);
    }

    @Override
    public final RetrofitClient get() {
        RetrofitClient object = this.module.provideRetrofitClient();
        if (object == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return object;
    }
}
