/*
 * Observer for a list of places loaded for LocationSelectFragment. A non-empty list replaces the
 * shown locations, while an empty one shows the no-location info and the placeholder cells. In
 * both cases the adapter is refreshed and the progress bar hidden.
 */
package me.garverix.ui.fragments.place;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

final class LocationSelectFragment$3 implements rx.Observer {
    final LocationSelectFragment fragment;

    LocationSelectFragment$3(LocationSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCompleted() {
    }

    @Override
    public final void onError(Throwable th) {
        // On error the progress bar is hidden but the shown list stays as it was.
        th.printStackTrace();
        this.fragment.progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void onNext(Object obj) {
        List results = (List) obj;
        if (results.size() != 0) {
            this.fragment.removeInfoView();
            this.fragment.locations = results;
        } else {
            this.fragment.showNoLocation();
            this.fragment.mLocationSearchViewBlackOverlay.setVisibility(View.VISIBLE);
            // A copy, so that later clearing of the shown list keeps the placeholders
            this.fragment.locations = new ArrayList<>(this.fragment.placeholderItems);
        }
        this.fragment.placesAdapter.setLocations(this.fragment.locations);
        this.fragment.progressBar.setVisibility(View.GONE);
    }
}
