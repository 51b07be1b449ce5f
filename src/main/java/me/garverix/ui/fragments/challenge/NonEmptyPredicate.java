/*
 * Shared stateless Rx filter that passes only non-empty text. Together with EmptyPredicate, each
 * text change goes to exactly one of the two streams.
 */
package me.garverix.ui.fragments.challenge;

import rx.functions.Func1;

final class NonEmptyPredicate implements Func1 {
    private static final NonEmptyPredicate instance = new NonEmptyPredicate();

    private NonEmptyPredicate() {
    }

    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public final Object call(Object o) {
        return Boolean.valueOf(((CharSequence) o).length() != 0);
    }
}
