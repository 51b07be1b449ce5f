/*
 * Forwards a click on the media screen's back control to the activity's onBackPressed, so it
 * behaves exactly like the system back key.
 */
package me.garverix.ui.activity.live_chat;

import android.view.View;

final class MediaBackClickListener implements View.OnClickListener
{
    private final MediaActivity activity;

    private MediaBackClickListener(MediaActivity activity)
    {
        this.activity = activity;
    }

    public static View.OnClickListener create(MediaActivity activity)
    {
        return new MediaBackClickListener(activity);
    }

    @Override
    public final void onClick(View view)
    {
        activity.onBackPressed();
    }
}
