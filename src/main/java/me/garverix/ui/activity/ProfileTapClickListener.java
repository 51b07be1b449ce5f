/*
 * Tap handler that closes all three profile overlay frames through closeOverlays, given in first,
 * second, third order.
 */
package me.garverix.ui.activity;

import android.view.View;

final class ProfileTapClickListener implements View.OnClickListener
{
    private final ProfileActivity activity;

    private ProfileTapClickListener(ProfileActivity activity)
    {
        this.activity = activity;
    }

    public static View.OnClickListener create(ProfileActivity activity)
    {
        return new ProfileTapClickListener(activity);
    }

    @Override
    public final void onClick(View view)
    {
        ProfileActivity activity = this.activity;
        activity.closeOverlays(activity.overlayFrameFirst, activity.overlayFrameSecond, activity.overlayFrameThird);
    }
}
