/*
 * Stateless singleton RxJava Func1 that turns a PlacesResponse into its list of places.
 */
package me.garverix.services.network_service.api.v1;

import java.util.List;

import me.garverix.services.network_service.models.location.Place;
import me.garverix.services.network_service.models.location.PlacesResponse;
import rx.functions.Func1;

final class LikesExtractor implements Func1<PlacesResponse, List<Place>> {
	private final static LikesExtractor INSTANCE = new LikesExtractor();

	private LikesExtractor() {
	}

	/**
	 * Returns the single shared instance; the constructor is private, so no other instance can
	 * exist.
	 */
	public static Func1<PlacesResponse, List<Place>> getInstance() {
		return INSTANCE;
	}

	@Override
	public List<Place> call(PlacesResponse placesResponse) {
		// Passes back the response's list unchanged; it is null when the response never had its
		// places set.
		return placesResponse.places;
	}
}
