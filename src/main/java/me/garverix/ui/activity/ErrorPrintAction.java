package me.garverix.ui.activity;

/**
 * Shared stateless error handler. It only prints the stack trace.
 */
final class ErrorPrintAction implements rx.c.b_2 {
    private static final ErrorPrintAction INSTANCE = new ErrorPrintAction();

    private ErrorPrintAction() {
    }

    public static rx.c.b_2 getInstance(){
        return INSTANCE;
    }

    @Override
    public void call(Object throwable) {
        ((Throwable) throwable).printStackTrace();
    }

}
