/*
 * Fades the done button to transparent over 600 ms and clears proveVisible at once, so the show
 * filter can match again before the fade ends.
 */
package me.garverix.ui.fragments.challenge;

final class HideProveButtonAction implements rx.functions.Action1 {

    private final CloseChallengeFragment fragment;

    HideProveButtonAction(CloseChallengeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void call(Object textViewTextChangeEvent) {
        com.github.florent37.viewanimator.ViewAnimator.animate(fragment.doneButton).alpha(0.0f).duration(600L).start();
        fragment.proveVisible = false;
    }
}
