/*
 * Error handler for Rx subscriptions that only prints the throwable's stack trace, handed out as
 * one shared stateless instance.
 */
package me.garverix.ui.adapters.flow.post;

import rx.functions.Action1;

public final class StackTraceLogger implements Action1<Throwable> {
    private static final StackTraceLogger INSTANCE = new StackTraceLogger();

    private StackTraceLogger() {
    }

    public static Action1<Throwable> getInstance() {
        return INSTANCE;
    }

    @Override
    public final void call(Throwable throwable) {
        throwable.printStackTrace();
    }
}
