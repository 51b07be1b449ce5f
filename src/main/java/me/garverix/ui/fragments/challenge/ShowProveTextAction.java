/*
 * Shows the add-proof text with a 600 ms fade-in. It first sets alpha to zero and makes the view
 * visible, so a view hidden by visibility starts the fade from transparent. It then sets
 * proveVisible, so later edits do not restart the fade.
 */
package me.garverix.ui.fragments.challenge;

import android.view.View;

final class ShowProveTextAction implements rx.functions.Action1 {

    private final CloseChallengeFragment fragment;

    ShowProveTextAction(CloseChallengeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void call(Object textViewTextChangeEvent) {
        fragment.addProveText.setAlpha(0.0f);
        fragment.addProveText.setVisibility(View.VISIBLE);
        com.github.florent37.viewanimator.ViewAnimator.animate(fragment.addProveText).alpha(1.0f).duration(600L).start();
        fragment.proveVisible = true;
    }
}
