/*
 * Forwards each tap on the map to the activity's point selection, logging the tapped latitude and
 * longitude first.
 */
package me.garverix.ui.activity.live_chat;

import android.util.Log;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapboxMap;

final class MapClickListener implements MapboxMap.OnMapClickListener {
    private final LocationActivity activity;

    private MapClickListener(final LocationActivity activity) {
        this.activity = activity;
    }

    public static MapboxMap.OnMapClickListener create(final LocationActivity activity) {
        return new MapClickListener(activity);
    }

    @Override
    public final void onMapClick(final LatLng point) {
        final LocationActivity activity = this.activity;
        Log.d("LocationFragment", "onMapClick: lat: " + point.getLatitude() + ", " +
                "long: " + point.getLongitude());
        // The whole LatLng is passed on unchanged, and no check is made here on where the point
        // lies.
        activity.selectPoint(point);
    }
}
