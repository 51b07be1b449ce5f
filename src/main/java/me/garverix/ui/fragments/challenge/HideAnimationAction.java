/*
 * Rx callback that fades ChallengeCreateFragment's done button to alpha 0 over 400 ms. It ignores
 * the emitted text and only changes alpha, never visibility.
 */
package me.garverix.ui.fragments.challenge;

import rx.functions.Action1;

final class HideAnimationAction implements Action1 {
    private final ChallengeCreateFragment owner;

    HideAnimationAction(ChallengeCreateFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void call(Object o) {
        com.github.florent37.viewanimator.ViewAnimator.animate(owner.doneButton).alpha(0.0F).duration(400L).start();
    }
}
