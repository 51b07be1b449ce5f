/*
 * Filter for the show stream of the done button. It passes only when the text has exactly one
 * character on a failed challenge and the button is hidden, so text that jumps from empty to two
 * or more characters in one edit does not match.
 */
package me.garverix.ui.fragments.challenge;

final class OneCharTextPredicate implements rx.functions.Func1 {

    private final CloseChallengeFragment fragment;

    OneCharTextPredicate(CloseChallengeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object call(Object textViewTextChangeEvent) {
        return ((CharSequence) textViewTextChangeEvent).length() == 1 && !fragment.challengeSuccess && !fragment.proveVisible;
    }
}
