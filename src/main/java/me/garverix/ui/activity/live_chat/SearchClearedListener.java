package me.garverix.ui.activity.live_chat;

import me.garverix.ui.views.search.LocationSearchEditText;

/**
 * Shown when the location search field becomes empty: it hands the last stored searchResults back
 * to the locations adapter.
 */
final class SearchClearedListener implements LocationSearchEditText.EmptyTextListener
{
    private final LocationActivity activity;

    SearchClearedListener(LocationActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onEmptyText()
    {
        activity.locationsAdapter.setLocations(activity.searchResults);
    }
}
