package me.garverix.ui.fragments.challenge;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Matches any non-empty text on a succeeded challenge while the prove text is hidden.
 */
final class SuccessTextPredicate implements rx.c.e_2 {

    private final CloseChallengeFragment fragment;

    SuccessTextPredicate(CloseChallengeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @LambdaForm$Hidden
    public final Object call(Object textViewTextChangeEvent) {
        // Any length above zero counts, so a paste also matches.
        return ((CharSequence) textViewTextChangeEvent).length() != 0 && fragment.challengeSuccess && !fragment.proveVisible;
    }
}
