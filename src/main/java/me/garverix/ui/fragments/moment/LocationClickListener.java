/*
 * Handles a tap on a location cell. It hides the keyboard, passes the Place at the tapped position
 * to the fragment's listener, and then calls the activity's back handling.
 */
package me.garverix.ui.fragments.moment;

import me.garverix.capture.KeyboardUtils;
import me.garverix.services.network_service.models.location.Place;
import me.garverix.ui.adapters.location.LocationAdapter;

final class LocationClickListener implements LocationAdapter.ItemClickListener {

    private final MomentLocationSelectFragment fragment;

    LocationClickListener(MomentLocationSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(int position) {
        MomentLocationSelectFragment fragment = this.fragment;
        // Taps are ignored until a result list has been assigned. The position must index into
        // that list, so the adapter has to show the same list.
        if (null != fragment.locations) {
            KeyboardUtils.hideKeyboard(fragment.getContext(), fragment.locationSearchEditText);
            Place model = fragment.locations.get(position);
            fragment.listener.onLocationSelected(model);
            fragment.getActivity().onBackPressed();
        }
    }

}
