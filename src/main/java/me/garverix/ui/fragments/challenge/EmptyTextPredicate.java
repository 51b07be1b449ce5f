package me.garverix.ui.fragments.challenge;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Matches a cleared field on a failed challenge while the done button is shown.
 */
final class EmptyTextPredicate implements rx.c.e_2 {

    private final CloseChallengeFragment fragment;

    EmptyTextPredicate(CloseChallengeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @LambdaForm$Hidden
    public final Object call(Object textViewTextChangeEvent) {
        return ((CharSequence) textViewTextChangeEvent).length() == 0 && !fragment.challengeSuccess && fragment.proveVisible;
    }
}
