package me.garverix.ui.fragments.challenge;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Matches the first typed character on a failed challenge while the done button is hidden.
 */
final class OneCharTextPredicate implements rx.c.e_2 {

    private final CloseChallengeFragment fragment;

    OneCharTextPredicate(CloseChallengeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @LambdaForm$Hidden
    public final Object call(Object textViewTextChangeEvent) {
        // Pasting two characters at once gives length 2 and does not match.
        return ((CharSequence) textViewTextChangeEvent).length() == 1 && !fragment.challengeSuccess && !fragment.proveVisible;
    }
}
