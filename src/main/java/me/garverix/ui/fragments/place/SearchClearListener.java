/*
 * When the search field becomes empty, puts the fragment's stored locations list back into the
 * adapter.
 */
package me.garverix.ui.fragments.place;

import me.garverix.ui.views.search.LocationSearchEditText;

final class SearchClearListener implements LocationSearchEditText.EmptyTextListener {

    private final LocationSelectFragment fragment;

    SearchClearListener(LocationSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEmptyText() {
        fragment.placesAdapter.setLocations(fragment.locations);
    }
}
