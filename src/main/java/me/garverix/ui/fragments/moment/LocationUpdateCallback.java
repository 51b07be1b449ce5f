/*
 * Runs on each location fix for MomentLocationSelectFragment, but acts only while the static
 * fragmentActive flag is false. It then loads place categories and the places near the fix. It
 * seeds the search box with the same coordinates and hooks up its search callbacks. Finally it
 * sets the flag, so later fixes are ignored.
 */
package me.garverix.ui.fragments.moment;

import android.location.Location;

import me.garverix.capture.ServiceHolder;
import me.garverix.services.network_service.api.v1.WaweHttpService;

final class LocationUpdateCallback implements rx.functions.Action1 {
    private final MomentLocationSelectFragment fragment;

    LocationUpdateCallback(MomentLocationSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void call(Object obj) {
        MomentLocationSelectFragment fragment = this.fragment;
        Location location = (Location) obj;
        if (!MomentLocationSelectFragment.fragmentActive) {
            ServiceHolder userSession = fragment.userSession;
            // zip waits for one item from each request and combines the two with ReturnListFunc.
            // The categories also go to LocationListAction on the main thread, and the combined
            // result goes to LocationSearchObserver. Latitude and longitude are narrowed to float
            // for the request.
            fragment.placesSubscription = rx.Observable.zip(WaweHttpService.getPlaceCategories2().observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).doOnNext(new LocationListAction(fragment)),
                    WaweHttpService.getPlaces(Float.valueOf((float) location.getLatitude()), Float.valueOf((float) location.getLongitude()),
                            null).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()), ReturnListFunc.getInstance())
                    .subscribe(new MomentLocationSelectFragment.LocationSearchObserver(fragment));
            MomentLocationSelectFragment.latitude = location.getLatitude();
            MomentLocationSelectFragment.longitude = location.getLongitude();
            fragment.locationSearchEditText.setLatitude((float) MomentLocationSelectFragment.latitude);
            fragment.locationSearchEditText.setLongitude((float) MomentLocationSelectFragment.longitude);
            fragment.locationSearchEditText.setSearchStartListener(new SearchStartHandler(fragment));
            fragment.locationSearchEditText.setSearchResultListener(results -> fragment.showSearchResults(
                    results));
            MomentLocationSelectFragment.fragmentActive = true;
        }
    }
}
