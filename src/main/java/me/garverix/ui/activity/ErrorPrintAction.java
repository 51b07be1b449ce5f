/*
 * Shared stateless Action1 for error streams: it casts the argument to Throwable and prints the
 * stack trace, so a non-Throwable argument throws ClassCastException.
 */
package me.garverix.ui.activity;

final class ErrorPrintAction implements rx.functions.Action1 {
    private static final ErrorPrintAction INSTANCE = new ErrorPrintAction();

    private ErrorPrintAction() {
    }

    public static rx.functions.Action1 getInstance(){
        return INSTANCE;
    }

    @Override
    public void call(Object throwable) {
        ((Throwable) throwable).printStackTrace();
    }

}
