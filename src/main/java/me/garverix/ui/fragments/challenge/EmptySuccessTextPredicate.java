/*
 * Filter for the hide stream of the add-proof text. It passes only when the field is empty on a
 * successful challenge and that text is currently shown.
 */
package me.garverix.ui.fragments.challenge;

final class EmptySuccessTextPredicate implements rx.functions.Func1 {

    private final CloseChallengeFragment fragment;

    EmptySuccessTextPredicate(CloseChallengeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object call(Object textViewTextChangeEvent) {
        return ((CharSequence) textViewTextChangeEvent).length() == 0 && fragment.challengeSuccess && fragment.proveVisible;
    }
}
