package me.garverix.ui.fragments.challenge;

import rx.functions.Action1;

/**
 * Leaves visibility unchanged; the button is never set GONE or INVISIBLE here.
 */
final class HideAnimationAction implements Action1 {
    private final ChallengeCreateFragment owner;

    HideAnimationAction(ChallengeCreateFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void call(Object o) {
        com.github.a.a.c_2.a(owner.doneButton).c(0.0F).a(400L).b();
    }
}
