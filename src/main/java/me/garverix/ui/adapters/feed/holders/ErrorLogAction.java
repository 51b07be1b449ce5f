/*
 * Shared stateless Rx error callback that prints the stack trace. call casts its argument to
 * Throwable, so it only fits error slots.
 */
package me.garverix.ui.adapters.feed.holders;

import rx.functions.Action1;

final class ErrorLogAction implements Action1 {
    private static final ErrorLogAction instance = new ErrorLogAction();

    private ErrorLogAction() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public final void call(Object o) {
        ((Throwable) o).printStackTrace();
    }
}
