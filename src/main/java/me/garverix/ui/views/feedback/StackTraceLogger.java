/*
 * Stateless error callback shared through a single static instance. It prints each Throwable's
 * stack trace to standard error and does nothing else.
 */
package me.garverix.ui.views.feedback;

import rx.functions.Action1;

final class StackTraceLogger implements Action1<Throwable> {
    private static final StackTraceLogger instance = new StackTraceLogger();

    private StackTraceLogger() {
    }

    public static Action1<Throwable> getInstance() {
        return instance;
    }

    @Override
    public final void call(Throwable t) {
        t.printStackTrace();
    }
}
