/*
 * Success tab of the open-challenge screen, the mirror of FailTabClickListener. It highlights the
 * success label and dot, dims the fail label to half opacity, sets challengeSuccess true and
 * repaints with updateColors so the success image shows.
 */
package me.garverix.ui.fragments.challenge;

import android.view.View;

final class SuccessTabClickListener implements View.OnClickListener {

    private final OpenChallengeFragment owner;

    private SuccessTabClickListener(OpenChallengeFragment owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(OpenChallengeFragment owner) {
        return new SuccessTabClickListener(owner);
    }

    @Override
    public final void onClick(View view) {
        owner.successText.setAlpha(1.0f);
        owner.failText.setAlpha(0.5f);
        owner.successDot.setVisibility(View.VISIBLE);
        owner.failDot.setVisibility(View.GONE);
        owner.challengeSuccess = true;
        owner.updateColors(owner.challengeType, owner.challengeSuccess);
    }
}
