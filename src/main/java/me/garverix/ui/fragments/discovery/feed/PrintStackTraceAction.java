/*
 * A shared Action1 that prints the stack trace of the value it receives. The value is cast to
 * Throwable, so any other type throws ClassCastException.
 */
package me.garverix.ui.fragments.discovery.feed;

import rx.functions.Action1;

public final class PrintStackTraceAction implements Action1 {

    private static final PrintStackTraceAction INSTANCE = new PrintStackTraceAction();

    private PrintStackTraceAction() {

    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object throwable1) {
        ((Throwable)throwable1).printStackTrace();
    }
}
