/*
 * A single shared RxJava error callback for the flow screen that prints the stack trace of the
 * throwable it receives.
 */
package me.garverix.ui.fragments.zentralefragments;

import rx.functions.Action1;

final class FlowErrorPrinter implements Action1 {
    private static final FlowErrorPrinter INSTANCE = new FlowErrorPrinter();

    private FlowErrorPrinter() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public final void call(Object obj) {
        Throwable th = (Throwable) obj;
        th.printStackTrace();
    }
}
