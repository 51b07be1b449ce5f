/*
 * Turns a raw counter value into a label step by integer division by 7, so 98 gives 14 and 55
 * gives 7, through one shared stateless instance.
 */
package me.garverix.ui.adapters.flow.post;

import rx.functions.Func1;

public final class ProgressScaler implements Func1<Integer, Integer> {
    private static final ProgressScaler INSTANCE = new ProgressScaler();

    private ProgressScaler() {
    }

    public static Func1<Integer, Integer> getInstance() {
        return INSTANCE;
    }

    @Override
    public final Integer call(Integer integer) {
        return integer.intValue() / 7;
    }
}
