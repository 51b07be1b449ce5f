/*
 * Clears the PaintingActivity's drawing view when its button is clicked; instances come only from
 * the static create factory.
 */
package me.garverix.ui.activity.live_chat;

import android.view.View;

final class ClearDrawingClickListener implements View.OnClickListener
{
    private final PaintingActivity activity;

    private ClearDrawingClickListener(PaintingActivity activity)
    {
        this.activity = activity;
    }

    public static View.OnClickListener create(PaintingActivity activity)
    {
        return new ClearDrawingClickListener(activity);
    }

    @Override
    public final void onClick(View view)
    {
        activity.mDrawingView.clear();
    }
}
