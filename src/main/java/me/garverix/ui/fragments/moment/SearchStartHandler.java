/*
 * When the search box starts a query, hides the black overlay (8 is View.GONE), clears the info
 * view and shows the progress bar (0 is View.VISIBLE).
 */
package me.garverix.ui.fragments.moment;

import me.garverix.ui.views.search.LocationSearchEditText;

final class SearchStartHandler implements LocationSearchEditText.SearchStartListener {
    private final MomentLocationSelectFragment fragment;

    SearchStartHandler(MomentLocationSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSearchStart() {
        MomentLocationSelectFragment fragment = this.fragment;
        fragment.mLocationSearchViewBlackOverlay.setVisibility(8);
        fragment.removeInfoView();
        fragment.progressBar.setVisibility(0);
    }
}
