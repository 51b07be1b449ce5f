/*
 * Handles a location fix for LocationSelectFragment. On a fix that arrives while locationsLoaded
 * is false, it zips the place-category request with a places request near that fix, passing the
 * categories to the adapter as thumbnails along the way. It subscribes LocationSelectFragment$3 to
 * the combined places list. The fix is then stored in the fragment's static coordinates and handed
 * to the search field.
 */
package me.garverix.ui.fragments.place;

import android.location.Location;

import me.garverix.capture.ServiceHolder;
import me.garverix.services.network_service.api.v1.WaweHttpService;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

final class LocationUpdateAction implements Action1 {

    private final LocationSelectFragment fragment;

    LocationUpdateAction(LocationSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object o) {
        Location location = (Location) o;
        // locationsLoaded is static, so while it stays true, every later fix and every later
        // fragment instance skips loading.
        if (!LocationSelectFragment.locationsLoaded) {
            ServiceHolder.current();
            // zip emits once it has an item from each source, and LocationListCombiner keeps only
            // the places list from each pair.
            fragment.placesSubscription = rx.Observable.zip(WaweHttpService.getPlaceCategories2()
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .doOnNext(new LocationListAction(fragment)),
                            WaweHttpService
                                    .getPlaces(new Float(location.getLatitude()), new Float(location.getLongitude()), null)
                                    .observeOn(AndroidSchedulers.mainThread()),
                        LocationListCombiner.getInstance()
                    ).subscribe(new LocationSelectFragment$3(fragment));
            LocationSelectFragment.latitude = location.getLatitude();
            LocationSelectFragment.longitude = location.getLongitude();
            // The stored doubles are narrowed to float for the search field.
            fragment.locationSearchEditText.setLatitude((float) LocationSelectFragment.latitude);
            fragment.locationSearchEditText.setLongitude((float) LocationSelectFragment.longitude);
            LocationSelectFragment.locationsLoaded = true;
        }
    }
}
