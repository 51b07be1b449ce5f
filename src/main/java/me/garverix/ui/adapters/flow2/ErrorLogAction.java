/*
 * A shared stateless RxJava error callback: it casts its argument to Throwable and prints its
 * stack trace, so any non-Throwable argument throws ClassCastException.
 */
package me.garverix.ui.adapters.flow2;

final class ErrorLogAction implements rx.functions.Action1 {

    @SuppressWarnings("rawtypes")
    private static final ErrorLogAction INSTANCE = new ErrorLogAction();

    private ErrorLogAction() { }

    @SuppressWarnings("rawtypes")
    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object error) {
        ((Throwable) error).printStackTrace();
    }

}
