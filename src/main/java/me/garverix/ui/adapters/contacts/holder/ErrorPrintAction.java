package me.garverix.ui.adapters.contacts.holder;

import rx.c.b_2;

/**
 * Shared stateless action. It casts its argument to Throwable, so any other type throws
 * ClassCastException.
 */
public final class ErrorPrintAction implements b_2 {
    private static final ErrorPrintAction INSTANCE = new ErrorPrintAction();

    private ErrorPrintAction() {
    }

    public static b_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public final void call(final Object o) {
        Throwable throwable = (Throwable)o;
        throwable.printStackTrace();
    }
}
