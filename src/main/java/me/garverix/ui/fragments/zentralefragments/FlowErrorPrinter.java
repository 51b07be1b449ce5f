package me.garverix.ui.fragments.zentralefragments;

import rx.c.b_2;

/**
 * Shared stateless error callback for post fetches; it only prints the stack trace.
 */
final class FlowErrorPrinter implements b_2 {
    private static final FlowErrorPrinter INSTANCE = new FlowErrorPrinter();

    private FlowErrorPrinter() {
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
