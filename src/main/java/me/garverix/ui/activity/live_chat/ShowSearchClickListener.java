package me.garverix.ui.activity.live_chat;

import android.view.View;

/**
 * Turns on the location search mode when its button is clicked.
 */
final class ShowSearchClickListener implements View.OnClickListener
{
    private final LocationActivity activity;

    ShowSearchClickListener(LocationActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.setSearchMode(true);
    }
}
