/*
 * Shared error handler that prints the throwable's stack trace and does nothing more;
 * fetchContacts passes it as its error callback.
 */
package me.garverix.capture;

final class PrintErrorAction implements rx.functions.Action1 {
    private static final PrintErrorAction instance = new PrintErrorAction();

    private PrintErrorAction() {
    }

    public static rx.functions.Action1 getInstance() {


        return instance;
    }

    @Override
    public final void call(Object object) {
        ((Throwable) object).printStackTrace();
    }
}
