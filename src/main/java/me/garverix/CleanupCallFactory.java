/*
 * Observable.defer calls this factory on each subscription, and each call wraps a new
 * CacheCleanupOnSubscribe in a fresh Observable, so no cleanup runs until something subscribes.
 */
package me.garverix;

import rx.Observable;
import rx.functions.Func0;

final class CleanupCallFactory implements Func0<Observable<Object>> {
    private final WaweApp app;

    private CleanupCallFactory(WaweApp app) {
        this.app = app;
    }

    public static Func0<Observable<Object>> create(WaweApp app) {
        return new CleanupCallFactory(app);
    }

    @Override
    public final Observable<Object> call() {
        return Observable.create(new CacheCleanupOnSubscribe(app));
    }
}
