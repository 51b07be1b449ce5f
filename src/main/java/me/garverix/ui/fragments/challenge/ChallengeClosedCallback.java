/*
 * Listener that NextClickListener attaches to each close form. When DoneClickListener reports the
 * challenge closed, it removes the owning OpenChallengeFragment in a new transaction.
 */
package me.garverix.ui.fragments.challenge;

final class ChallengeClosedCallback implements CloseChallengeFragment.ChallengeClosedListener {

    private final OpenChallengeFragment owner;

    ChallengeClosedCallback(OpenChallengeFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onChallengeClosed() {
        owner.getActivity().getSupportFragmentManager().beginTransaction().remove(owner).commit();
    }
}
