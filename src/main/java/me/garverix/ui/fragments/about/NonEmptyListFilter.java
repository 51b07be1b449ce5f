/*
 * Predicate for an Rx filter; its result is a Boolean boxed as an Object.
 */
package me.garverix.ui.fragments.about;

import java.util.List;

import rx.functions.Func1;

/**
 * Lets through only lists that are neither null nor empty
 */
final class NonEmptyListFilter implements Func1 {

    private static final NonEmptyListFilter INSTANCE = new NonEmptyListFilter();

    private NonEmptyListFilter() {}

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object call(Object list) {
        // For example, null and an empty list give false, while a one-element list gives true.
        return ((List) list) != null && ((List) list).size() != 0;
    }
}
