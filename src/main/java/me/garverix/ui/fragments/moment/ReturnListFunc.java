/*
 * A shared Func2 that ignores its first argument and returns the second cast to a list of Place.
 * It serves as a combiner that keeps only the second source's value.
 */
package me.garverix.ui.fragments.moment;

import java.util.List;

import me.garverix.services.network_service.models.location.Place;

final class ReturnListFunc implements rx.functions.Func2 {

    private static final rx.functions.Func2 INSTANCE = new ReturnListFunc();

    private ReturnListFunc() {

    }

    public static rx.functions.Func2 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o, Object locations) {
        return (List<Place>) locations;
    }

}
