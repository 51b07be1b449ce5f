/*
 * Fades the add-proof text to transparent over 600 ms and clears proveVisible at once. The view
 * keeps its visibility; only its alpha changes.
 */
package me.garverix.ui.fragments.challenge;

final class HideProveTextAction implements rx.functions.Action1 {

    private final CloseChallengeFragment fragment;

    HideProveTextAction(CloseChallengeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void call(Object textViewTextChangeEvent) {
        com.github.florent37.viewanimator.ViewAnimator.animate(fragment.addProveText).alpha(0.0f).duration(600L).start();
        fragment.proveVisible = false;
    }
}
