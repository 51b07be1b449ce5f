/*
 * Rx callback that sets the done button to alpha 0, makes it visible and fades it to full opacity
 * over 400 ms. Because it restarts from 0 each time, every non-empty text change replays the fade
 * from transparent, including each typed character.
 */
package me.garverix.ui.fragments.challenge;

import android.view.View;

import rx.functions.Action1;

final class ShowAnimationAction implements Action1 {
    private final ChallengeCreateFragment owner;

    ShowAnimationAction(ChallengeCreateFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void call(Object o) {
        owner.doneButton.setAlpha(0);
        owner.doneButton.setVisibility(View.VISIBLE);
        com.github.florent37.viewanimator.ViewAnimator.animate(owner.doneButton).alpha(1.0F).duration(400L).start();
    }
}
