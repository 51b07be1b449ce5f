package me.garverix.ui.adapters.chat.holders;

/**
 * Holds no state, so one shared instance serves every caller.
 */
final class PrintStackTraceAction implements rx.c.b_2 {

    private static final PrintStackTraceAction INSTANCE = new PrintStackTraceAction();

    private PrintStackTraceAction() {
    }

    public static rx.c.b_2 getInstance() {
        return INSTANCE;
    }

    /**
     * The argument is cast to Throwable, so anything else passed in throws ClassCastException.
     */
    @Override
    public final void call(final Object o) {
        ((Throwable) o).printStackTrace();
    }
}
