package me.garverix.ui.activity.live_chat;

import rx.functions.Func1;

/**
 * Stateless shared mapper that passes each emitted Long to LocationActivity.access$3000.
 */
final class LocationFetchFunction implements Func1<Long, Object> {

    private static final LocationFetchFunction instance = new LocationFetchFunction();

    private LocationFetchFunction() {

    }

    public static Func1<Long, Object> getInstance() {
        return instance;
    }

    @Override
    public final Object call(final Long integer) {
        return LocationActivity.access$3000(integer);
    }
}
