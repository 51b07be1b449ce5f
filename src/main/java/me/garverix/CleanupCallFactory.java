package me.garverix;

import rx.c.d_2;
import rx.c_2;

final class CleanupCallFactory implements d_2 {
    private final WaweApp app;

    private CleanupCallFactory(WaweApp app) {
        this.app = app;
    }

    public static d_2 create(WaweApp app) {
        return new CleanupCallFactory(app);
    }

    @Override
    public final Object call() {
        return c_2.a(new CacheCleanupOnSubscribe(app));
    }
}
