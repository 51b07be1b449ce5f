/*
 * Stateless shared handler that prints the stack trace of a failure from the user search.
 */
package me.garverix.ui.fragments.about;

import rx.functions.Action1;

final class ErrorPrintAction implements Action1 {

    private static final ErrorPrintAction INSTANCE = new ErrorPrintAction();

    private ErrorPrintAction() {}

    public static Action1 getInstance() {
        return INSTANCE;
    }

    /**
     * The argument must be a Throwable or the cast fails.
     */
    @Override
    public void call(Object throwable) {
        ((Throwable) throwable).printStackTrace();
    }
}
