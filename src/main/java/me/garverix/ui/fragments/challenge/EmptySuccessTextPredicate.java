package me.garverix.ui.fragments.challenge;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Matches a cleared field on a succeeded challenge while the prove text is shown.
 */
final class EmptySuccessTextPredicate implements rx.c.e_2 {

    private final CloseChallengeFragment fragment;

    EmptySuccessTextPredicate(CloseChallengeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @LambdaForm$Hidden
    public final Object call(Object textViewTextChangeEvent) {
        return ((CharSequence) textViewTextChangeEvent).length() == 0 && fragment.challengeSuccess && fragment.proveVisible;
    }
}
