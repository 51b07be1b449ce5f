/*
 * A singleton RxJava map function that unwraps a DetailsEnvelope into its data.surfers value. Any
 * other input type fails with a ClassCastException.
 */
package me.garverix.services.network_service.api.v1;

import me.garverix.services.network_service.models.cache.DetailsEnvelope;

import rx.functions.Func1;

public final class DiscoverItemsMapper implements Func1 {
    private static final DiscoverItemsMapper INSTANCE = new DiscoverItemsMapper();

    public static Func1 getInstance() {
        return INSTANCE;
    }

    private DiscoverItemsMapper() {
    }

    @Override
    public final Object call(Object object) {
        return ((DetailsEnvelope) object).data.surfers;
    }
}
