/*
 * Click handler for retry; it closes the three overlay frames of the profile activity in first,
 * second, third order via closeOverlays.
 */
package me.garverix.ui.activity;

import android.view.View;

final class ProfileRetryClickListener implements View.OnClickListener
{
    private final ProfileActivity activity;

    private ProfileRetryClickListener(ProfileActivity activity)
    {
        this.activity = activity;
    }

    public static View.OnClickListener create(ProfileActivity activity)
    {
        return new ProfileRetryClickListener(activity);
    }

    @Override
    public final void onClick(View view)
    {
        ProfileActivity activity = this.activity;
        activity.closeOverlays(activity.overlayFrameFirst, activity.overlayFrameSecond, activity.overlayFrameThird);
    }
}
