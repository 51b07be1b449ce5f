/*
 * A single shared RxJava error callback: the value it gets is cast to Throwable and its stack
 * trace is printed.
 */
package me.garverix.ui.fragments.zentralefragments;

import rx.functions.Action1;

final class ErrorPrinter implements Action1 {
    private static final ErrorPrinter INSTANCE = new ErrorPrinter();

    private ErrorPrinter() {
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
