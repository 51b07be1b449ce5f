package me.garverix.ui.activity.live_chat;

import android.util.Log;

import me.garverix.ui.adapters.location.LocationAdapter;

/**
 * Handles a tap on a search result in the locations list by logging the selected place's name;
 * index refers to a position in searchResults.
 */
final class PlaceSelectedListener implements LocationAdapter.ItemClickListener
{
    private final LocationActivity activity;

    PlaceSelectedListener(LocationActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(int index)
    {
        LocationActivity activity = this.activity;

        // With no results stored yet, the tap does nothing.
        if (activity.searchResults != null) {
            Log.d("LocationFragment", "initLocationsListAdapter: place selected: " + activity.searchResults.get(index).name);
        }
    }
}
