/*
 * One shared RxJava callback that prints the stack trace of the throwable it receives.
 */
package me.garverix.ui.adapters.chat.holders;

final class PrintStackTraceAction implements rx.functions.Action1 {

    private static final PrintStackTraceAction INSTANCE = new PrintStackTraceAction();

    private PrintStackTraceAction() {
    }

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    /**
     * Casts its argument to Throwable, so it fits only the error slot of a subscription.
     */
    @Override
    public final void call(final Object o) {
        ((Throwable) o).printStackTrace();
    }
}
