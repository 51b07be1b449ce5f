package me.garverix.ui.activity.live_chat;

import rx.functions.Func1;

/**
 * Stateless shared mapper that passes each emitted tick on unchanged.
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
        return integer;
    }
}
