package me.garverix.capture;

/**
 * Shared callback that prints the stack trace of the Throwable it receives.
 */
final class PrintErrorHandler implements rx.c.b_2 {
    private static final PrintErrorHandler instance = new PrintErrorHandler();

    private PrintErrorHandler() {
    }

    public static rx.c.b_2 getInstance() {


        return instance;
    }

    @Override
    public final void call(Object throwable) {
        ((Throwable) throwable).printStackTrace();
    }
}
