package me.garverix.ui.fragments.challenge;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Receives the done event from CloseChallengeFragment and acts on the open fragment.
 */
final class ChallengeClosedCallback implements CloseChallengeFragment.ChallengeClosedListener {

    private final OpenChallengeFragment owner;

    ChallengeClosedCallback(OpenChallengeFragment owner) {
        this.owner = owner;
    }

    @Override
    @LambdaForm$Hidden
    public final void onChallengeClosed() {
        owner.getActivity().c().a().a(owner).a();
    }
}
