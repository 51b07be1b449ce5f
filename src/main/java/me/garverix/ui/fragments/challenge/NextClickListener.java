/*
 * Moves from the open-challenge screen to the close form. It packs the chosen type and result into
 * arguments, attaches a ChallengeClosedCallback for the owner, locks swipe-back, and adds a new
 * CloseChallengeFragment.
 */
package me.garverix.ui.fragments.challenge;

import android.os.Bundle;
import android.view.View;

import me.garverix.R;

final class NextClickListener implements View.OnClickListener {

    private final OpenChallengeFragment owner;

    private NextClickListener(OpenChallengeFragment owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(OpenChallengeFragment owner) {
        return new NextClickListener(owner);
    }

    @Override
    public final void onClick(View view) {
        Integer type = owner.challengeType;
        boolean success = owner.challengeSuccess;

        Bundle bundle = new Bundle();
        // These keys match the ones CloseChallengeFragment reads with getBoolean and getInt.
        bundle.putSerializable("challenge_status", success);
        bundle.putSerializable("challenge_type", type);

        CloseChallengeFragment closeChallengeFragment = new CloseChallengeFragment();
        closeChallengeFragment.setArguments(bundle);
        // Lets DoneClickListener remove this owner after the close form removes itself.
        closeChallengeFragment.listener = new ChallengeClosedCallback(owner);

        // Disable swipe back gesture
        owner.setSwipeBackEnabled(false);

        // The container fl_open_challenge is the same view the owner uses as its background. The
        // form is added on top of the open screen's content, which stays in place.
        owner.getActivity()
                .getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.fl_open_challenge, closeChallengeFragment, "CloseChallengeFragment")
                .commit();
    }
}
