package me.garverix.ui.activity;

/**
 * Lets ticks from 0 to 200 inclusive pass. VideoProgressAction acts on tick 200.
 */
final class ProgressLimitFunc implements rx.c.e_2 {
    private static final ProgressLimitFunc INSTANCE = new ProgressLimitFunc();

    private ProgressLimitFunc() {
    }

    public static rx.c.e_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object aLong) {
        return (Long) aLong <= 200L;
    }
}
