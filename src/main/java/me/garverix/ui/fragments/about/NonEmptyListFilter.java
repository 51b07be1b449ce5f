package me.garverix.ui.fragments.about;

import java.util.List;

import rx.c.e_2;

/**
 * Lets through only lists that are neither null nor empty
 */
final class NonEmptyListFilter implements e_2 {

    private static final NonEmptyListFilter INSTANCE = new NonEmptyListFilter();

    private NonEmptyListFilter() {}

    public static e_2 getInstance() {
        return INSTANCE;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object call(Object list) {
        // Short-circuiting keeps null away from size(); any input that is not a List throws
        // ClassCastException.
        return ((List) list) != null && ((List) list).size() != 0;
    }
}
