/*
 * Zip combiner that ignores its first argument and returns the second as a list of places.
 * getInstance returns one shared instance.
 */
package me.garverix.ui.fragments.place;

import java.util.List;

import me.garverix.services.network_service.models.location.Place;
import rx.functions.Func2;

final class LocationListCombiner implements Func2 {

    private static final LocationListCombiner INSTANCE = new LocationListCombiner();

    private LocationListCombiner() { }

    public static Func2 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o, Object o1) {
        // LocationUpdateAction zips categories first and places second, so the result is the
        // places list.
        List<Place> places = (List<Place>) o1;
        return places;
    }
}
