package me.garverix.ui.fragments.moment;

import android.location.Location;

import me.garverix.capture.ServiceHolder;
import me.garverix.services.network_service.api.v1.PlacesApi;

final class LocationUpdateCallback implements rx.c.b_2 {
    private final MomentLocationSelectFragment fragment;

    LocationUpdateCallback(MomentLocationSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void call(Object obj) {
        MomentLocationSelectFragment fragment = this.fragment;
        Location location = (Location) obj;
        // fragmentActive is static, so only the first location after it was cleared loads places
        // and wires up the search field; later updates are ignored.
        if (!MomentLocationSelectFragment.fragmentActive) {
            ServiceHolder userSession = fragment.userSession;
            // Categories and nearby places are requested together and joined through
            // ReturnListFunc; coordinates are narrowed to float for the request.
            rx.c_2.a(PlacesApi.getPlaceCategories2().a(rx.a.b.a_2.a()).a(new LocationListAction(fragment)),
                    PlacesApi.getPlaces(Float.valueOf((float) location.getLatitude()), Float.valueOf((float) location.getLongitude()),
                            null).a(rx.a.b.a_2.a()), ReturnListFunc.getInstance())
                    .a(new MomentLocationSelectFragment$3(fragment));
            MomentLocationSelectFragment.latitude = location.getLatitude();
            MomentLocationSelectFragment.longitude = location.getLongitude();
            fragment.locationSearchEditText.setLatitude((float) MomentLocationSelectFragment.latitude);
            fragment.locationSearchEditText.setLongitude((float) MomentLocationSelectFragment.longitude);
            fragment.locationSearchEditText.setSearchStartListener(new SearchStartHandler(fragment));
            fragment.locationSearchEditText.setSearchResultListener(results -> MomentLocationSelectFragment.access$3500(fragment,
                    results));
            MomentLocationSelectFragment.fragmentActive = true;
        }
    }
}
