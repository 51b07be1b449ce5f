package me.garverix.ui.fragments.place;

import android.view.View;

import me.garverix.ui.views.search.LocationSearchEditText;

final class SearchStartListener implements LocationSearchEditText.SearchStartListener {

    private final LocationSelectFragment fragment;

    SearchStartListener(LocationSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSearchStart() {
        // When a search starts, the dark overlay and the info view are hidden before the
        // spinner is shown.
        fragment.mLocationSearchViewBlackOverlay.setVisibility(View.GONE);
        fragment.removeInfoView();
        fragment.progressBar.setVisibility(View.VISIBLE);
    }
}
