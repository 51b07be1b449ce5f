/*
 * Opens AddLocationInfoFragment for the tapped place by replacing the content of place_main_fl.
 * The keyboard is hidden in every case.
 */
package me.garverix.ui.fragments.place;

import me.garverix.R;
import me.garverix.capture.KeyboardUtils;
import me.garverix.services.network_service.models.location.Place;
import me.garverix.ui.adapters.location.LocationAdapter;

final class PlaceItemClickListener implements LocationAdapter.ItemClickListener {

    private final LocationSelectFragment fragment;

    PlaceItemClickListener(LocationSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position) {
        // position indexes fragment.locations, so it must lie within that list's range; when the
        // list is null, only the keyboard is hidden.
        if (fragment.locations != null) {
            Place place = fragment.locations.get(position);
            // The coordinates go through floatValue and are widened back to double, so any
            // precision beyond float is lost.
            AddLocationInfoFragment addLocationInfoFragment = AddLocationInfoFragment.newInstance(place.id, place.latitude.floatValue(), place.longitude.floatValue());
            fragment.getActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.place_main_fl, addLocationInfoFragment)
                    .commit();
        }
        KeyboardUtils.hideKeyboard(fragment.getContext(), fragment.locationSearchEditText);
    }
}
