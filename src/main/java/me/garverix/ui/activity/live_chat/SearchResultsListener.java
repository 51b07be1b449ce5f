package me.garverix.ui.activity.live_chat;

import android.view.View;

import java.util.List;

import me.garverix.ui.views.search.LocationSearchEditText;

/**
 * Receives finished location search results: it hides the progress bar, stores the list on the
 * activity and shows it in the locations adapter.
 */
final class SearchResultsListener implements LocationSearchEditText.SearchResultListener
{
    private final LocationActivity activity;

    SearchResultsListener(LocationActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onSearchResult(List results)
    {
        LocationActivity activity = this.activity;

        activity.mProgressBar.setVisibility(View.GONE);
        // The stored list is what SearchClearedListener and PlaceSelectedListener later read.
        activity.searchResults = results;
        activity.locationsAdapter.setLocations(activity.searchResults);
    }
}
