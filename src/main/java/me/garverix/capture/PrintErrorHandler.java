/*
 * Shared error handler for addContact's request; it casts its argument to Throwable and prints the
 * stack trace, without retrying or notifying anyone.
 */
package me.garverix.capture;

final class PrintErrorHandler implements rx.functions.Action1 {
    private static final PrintErrorHandler instance = new PrintErrorHandler();

    private PrintErrorHandler() {
    }

    public static rx.functions.Action1 getInstance() {


        return instance;
    }

    @Override
    public final void call(Object throwable) {
        ((Throwable) throwable).printStackTrace();
    }
}
