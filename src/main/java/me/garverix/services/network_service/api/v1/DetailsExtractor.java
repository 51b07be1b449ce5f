/*
 * Stateless singleton RxJava Func1 that unwraps a DetailsEnvelope into the PostInteractions it
 * carries.
 */
package me.garverix.services.network_service.api.v1;

import me.garverix.services.network_service.models.cache.DetailsEnvelope;
import me.garverix.services.network_service.models.cache.PostInteractions;
import rx.functions.Func1;

public final class DetailsExtractor implements Func1<DetailsEnvelope, PostInteractions> {
	private static final DetailsExtractor INSTANCE = new DetailsExtractor();

	private DetailsExtractor() {
	}

	/**
	 * Every call returns the same shared instance; there is no state, so sharing it across threads
	 * needs no locking.
	 */
	public static Func1<DetailsEnvelope, PostInteractions> getInstance() {
		return INSTANCE;
	}

	@Override
	public PostInteractions call(DetailsEnvelope detailsEnvelope) {
		// Hands back the envelope's object as it is, so it is null if "data" was never set.
		return detailsEnvelope.data;
	}
}
