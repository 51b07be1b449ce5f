package me.garverix.ui.adapters.flow2;

import java.util.Comparator;

/**
 * Stateless shared comparator. Both elements must be android.support.v4.util.Pair, otherwise the cast
 * throws ClassCastException.
 */
final class ItemComparator implements Comparator {

    @SuppressWarnings("rawtypes")
    private static final ItemComparator INSTANCE = new ItemComparator();

    private ItemComparator() { }

    @SuppressWarnings("rawtypes")
    public static Comparator getInstance() {
        return INSTANCE;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return BaseHolder.compareItems((android.support.v4.util.Pair) o1, (android.support.v4.util.Pair) o2);
    }

}
