/*
 * Handles a tap on a row of the locations list by finding the matching Place in the adapter's
 * list, hiding the list and passing that place's id and coordinates to the activity's place
 * selection.
 */
package me.garverix.ui.activity.live_chat;

import me.garverix.services.network_service.models.location.Place;
import me.garverix.ui.adapters.location.LocationAdapter;
import me.garverix.ui.views.recycler_view.GestureItemTouchListener;

final class LocationItemClickListener implements GestureItemTouchListener.ItemClickListener {
    private final LocationActivity activity;

    LocationItemClickListener(final LocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(final int position) {
        final LocationActivity activity = this.activity;
        // The recycler's adapter must be a LocationAdapter and position must index into its
        // locations list, or the cast or get throws.
        final Place place = ((LocationAdapter) activity.mLocationsListRecyclerView
                .getAdapter())
                .locations.get(position);
        // The list is hidden before the place is selected. The latitude and longitude values are
        // narrowed to float when passed on.
        activity.hideLocationsList();
        activity.selectPlace(place.id, place.latitude.floatValue(),
                place.longitude.floatValue());
    }
}
