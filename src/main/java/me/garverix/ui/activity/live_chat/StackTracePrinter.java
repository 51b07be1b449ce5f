package me.garverix.ui.activity.live_chat;

import rx.functions.Action1;

/**
 * Action that prints the stack trace of the given {@link Throwable}.
 */

final class StackTracePrinter implements Action1<Throwable> {
    /**
     * Stateless, so one shared instance serves every subscriber; the private constructor keeps it
     * single.
     */
    private static final StackTracePrinter instance = new StackTracePrinter();

    private StackTracePrinter() {

    }

    public static Action1<Throwable> getInstance() {
        return instance;
    }

    @Override
    public final void call(final Throwable throwable) {
        throwable.printStackTrace();
    }
}
