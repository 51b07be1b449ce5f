/*
 * Fades the done button in to full opacity over 600 ms and sets proveVisible at once. Later
 * one-character edits then no longer match the show filter.
 */
package me.garverix.ui.fragments.challenge;

final class ShowProveButtonAction implements rx.functions.Action1 {

    private final CloseChallengeFragment fragment;

    ShowProveButtonAction(CloseChallengeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void call(Object textViewTextChangeEvent) {
        com.github.florent37.viewanimator.ViewAnimator.animate(fragment.doneButton).alpha(1.0f).duration(600L).start();
        fragment.proveVisible = true;
    }
}
