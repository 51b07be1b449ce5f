/*
 * Shared predicate over Long ticks: true up to and including 200, false from 201, so 200 is the
 * last value it passes.
 */
package me.garverix.ui.activity;

final class ProgressLimitFunc implements rx.functions.Func1 {
    private static final ProgressLimitFunc INSTANCE = new ProgressLimitFunc();

    private ProgressLimitFunc() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object aLong) {
        return (Long) aLong <= 200L;
    }
}
