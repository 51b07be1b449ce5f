package me.garverix.ui.activity.live_chat;

import android.view.View;

/**
 * Clears the location search in two steps: a click with text in the field empties it, and a click
 * on an already empty field calls clearSearch.
 */
final class ClearSearchClickListener implements View.OnClickListener
{
    private final LocationActivity activity;

    ClearSearchClickListener(LocationActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        LocationActivity activity = this.activity;

        if (activity.mFindLocationEditText.getText().toString().isEmpty()) {
            activity.clearSearch();
        } else {
            activity.mFindLocationEditText.setText("");
        }
    }
}
