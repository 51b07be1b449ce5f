/*
 * Forwards a click on the painting screen's back control to the activity's onBackPressed, so it
 * behaves exactly like the system back key.
 */
package me.garverix.ui.activity.live_chat;

import android.view.View;

final class PaintingBackClickListener implements View.OnClickListener
{
    private final PaintingActivity activity;

    private PaintingBackClickListener(PaintingActivity activity)
    {
        this.activity = activity;
    }

    public static View.OnClickListener create(PaintingActivity activity)
    {
        return new PaintingBackClickListener(activity);
    }

    @Override
    public final void onClick(View view)
    {
        activity.onBackPressed();
    }
}
