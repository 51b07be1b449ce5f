/*
 * Fail tab of the open-challenge screen. It dims the success label to half opacity, shows the fail
 * dot, sets challengeSuccess false and repaints the screen with updateColors; NextClickListener
 * later reads that flag.
 */
package me.garverix.ui.fragments.challenge;

import android.view.View;

final class FailTabClickListener implements View.OnClickListener {

    private final OpenChallengeFragment owner;

    private FailTabClickListener(OpenChallengeFragment owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(OpenChallengeFragment owner) {
        return new FailTabClickListener(owner);
    }

    @Override
    public final void onClick(View view) {
        owner.successText.setAlpha(0.5f);
        owner.failText.setAlpha(1.0f);
        owner.successDot.setVisibility(View.GONE);
        owner.failDot.setVisibility(View.VISIBLE);
        owner.challengeSuccess = false;
        owner.updateColors(owner.challengeType, owner.challengeSuccess);
    }
}
