package me.garverix.ui.fragments.place;

import android.view.View;

import me.garverix.ui.views.search.LocationSearchEditText;

final class SearchStartListener implements LocationSearchEditText.OnSearchStartListener {

    private final LocationSelectFragment fragment;

    SearchStartListener(LocationSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSearchStart() {
        // When a search starts, the dark overlay is hidden and the search state reset before the
        // spinner is shown.
        fragment.mLocationSearchViewBlackOverlay.setVisibility(View.GONE);
        fragment.resetSearchState();
        fragment.progressBar.setVisibility(View.VISIBLE);
    }
}
