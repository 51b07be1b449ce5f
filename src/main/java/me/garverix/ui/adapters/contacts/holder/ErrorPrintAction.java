/*
 * Shared stateless Action1 that casts its argument to Throwable and prints the stack trace; any
 * non-Throwable argument throws ClassCastException.
 */
package me.garverix.ui.adapters.contacts.holder;

import rx.functions.Action1;

public final class ErrorPrintAction implements Action1 {
    private static final ErrorPrintAction INSTANCE = new ErrorPrintAction();

    private ErrorPrintAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public final void call(final Object o) {
        Throwable throwable = (Throwable)o;
        throwable.printStackTrace();
    }
}
