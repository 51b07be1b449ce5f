package me.garverix.ui.activity.live_chat;

import android.view.View;

import me.garverix.ui.views.search.LocationSearchEditText;

/**
 * Shows the activity's progress bar when a location search begins; SearchResultsListener hides it
 * again when the results arrive.
 */
final class SearchStartedListener implements LocationSearchEditText.SearchStartListener
{
    private final LocationActivity activity;

    SearchStartedListener(LocationActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onSearchStart()
    {
        this.activity.mProgressBar.setVisibility(View.VISIBLE);
    }
}
