/*
 * Provides the networking layer as singletons: one RetrofitClient per component, and one
 * WaweHttpService built from that client and DataModule's singleton CounterBus.
 */
package me.garverix.di;

import dagger.Provides;

import javax.inject.Singleton;

import me.garverix.events.CounterBus;
import me.garverix.services.network_service.RetrofitClient;
import me.garverix.services.network_service.api.v1.WaweHttpService;

@dagger.Module
public final class NetworkModule {
    @Provides
    @Singleton
    public WaweHttpService provideWaweHttpService(RetrofitClient retrofit, CounterBus networkStore) {
        return new WaweHttpService(retrofit, networkStore);
    }

    @Provides
    @Singleton
    public RetrofitClient provideRetrofitClient() {
        return new RetrofitClient();
    }
}
