/*
 * Shared success handler that ignores what it receives; fetchContacts uses it to discard the
 * result of saving the contacts.
 */
package me.garverix.capture;

final class NoOpAction implements rx.functions.Action1 {
    private static final NoOpAction instance = new NoOpAction();

    private NoOpAction() {
    }

    public static rx.functions.Action1 getInstance() {


        return instance;
    }

    @Override
    public final void call(Object object) {
        // The result is ignored
    }
}
