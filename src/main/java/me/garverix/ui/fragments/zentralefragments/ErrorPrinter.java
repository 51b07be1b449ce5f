package me.garverix.ui.fragments.zentralefragments;

import rx.c.b_2;

/**
 * Stateless error callback with one shared instance; it only prints the stack trace.
 */
final class ErrorPrinter implements b_2 {
    private static final ErrorPrinter INSTANCE = new ErrorPrinter();

    private ErrorPrinter() {
    }

    public static b_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public final void call(Object obj) {
        Throwable th = (Throwable) obj;
        th.printStackTrace();
    }
}
