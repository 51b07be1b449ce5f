/*
 * Filter for the hide stream of the done button. It passes only when the field is empty on a
 * failed challenge and the button is currently shown.
 */
package me.garverix.ui.fragments.challenge;

final class EmptyTextPredicate implements rx.functions.Func1 {

    private final CloseChallengeFragment fragment;

    EmptyTextPredicate(CloseChallengeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object call(Object textViewTextChangeEvent) {
        return ((CharSequence) textViewTextChangeEvent).length() == 0 && !fragment.challengeSuccess && fragment.proveVisible;
    }
}
