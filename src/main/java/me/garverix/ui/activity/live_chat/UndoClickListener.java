/*
 * Undoes the latest change on the PaintingActivity drawing view when its button is clicked; what
 * undo removes is decided by mDrawingView.
 */
package me.garverix.ui.activity.live_chat;

import android.view.View;

final class UndoClickListener implements View.OnClickListener
{
    private final PaintingActivity activity;

    private UndoClickListener(PaintingActivity activity)
    {
        this.activity = activity;
    }

    public static View.OnClickListener create(PaintingActivity activity)
    {
        return new UndoClickListener(activity);
    }

    @Override
    public final void onClick(View v)
    {
        activity.mDrawingView.undo();
    }
}
