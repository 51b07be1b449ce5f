/*
 * Callback given to ChallengeCreateFragment. Once a post is sent, it removes the owning
 * ChallengeFragment through the activity's fragment manager and calls its onDestroyView directly.
 */
package me.garverix.ui.fragments.challenge;

final class ReturnToChallengeListener implements ChallengeCreateFragment.ChallengeCreateListener {
    private final ChallengeFragment owner;

    ReturnToChallengeListener(ChallengeFragment owner) {

        this.owner = owner;
    }

    @Override
    public final void onCreated() {
        owner.getActivity().getSupportFragmentManager().beginTransaction().remove(owner).commit();
        owner.onDestroyView();
    }
}
