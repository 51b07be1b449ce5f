/*
 * Click handler for refresh that closes the activity's three overlay frames, passing them to
 * closeOverlays in first, second, third order.
 */
package me.garverix.ui.activity;

import android.view.View;

final class ProfileRefreshClickListener implements View.OnClickListener
{
    private final ProfileActivity activity;

    private ProfileRefreshClickListener(ProfileActivity activity)
    {
        this.activity = activity;
    }

    public static View.OnClickListener create(ProfileActivity activity)
    {
        return new ProfileRefreshClickListener(activity);
    }

    @Override
    public final void onClick(View view)
    {
        ProfileActivity activity = this.activity;
        activity.closeOverlays(activity.overlayFrameFirst, activity.overlayFrameSecond, activity.overlayFrameThird);
    }
}
