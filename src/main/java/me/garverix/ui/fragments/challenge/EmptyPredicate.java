/*
 * Shared stateless Rx filter that passes only empty text. call casts to CharSequence and returns
 * true when the length is 0.
 */
package me.garverix.ui.fragments.challenge;

import rx.functions.Func1;

final class EmptyPredicate implements Func1 {
    private static final EmptyPredicate instance = new EmptyPredicate();

    private EmptyPredicate() {
    }

    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public final Object call(Object o) {
        return Boolean.valueOf(((CharSequence) o).length() == 0);
    }
}
