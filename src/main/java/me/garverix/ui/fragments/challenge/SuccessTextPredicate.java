/*
 * Filter for the show stream of the add-proof text. It passes when the field holds any text on a
 * successful challenge and that text is hidden.
 */
package me.garverix.ui.fragments.challenge;

final class SuccessTextPredicate implements rx.functions.Func1 {

    private final CloseChallengeFragment fragment;

    SuccessTextPredicate(CloseChallengeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object call(Object textViewTextChangeEvent) {
        return ((CharSequence) textViewTextChangeEvent).length() != 0 && fragment.challengeSuccess && !fragment.proveVisible;
    }
}
