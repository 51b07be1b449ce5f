/*
 * Sends a location from the map screen when clicked. If the map already has markers, it sends the
 * first marker's coordinates. Otherwise it places a marker at the user's current location and
 * sends that position.
 */
package me.garverix.ui.activity.live_chat;

import android.location.Location;
import android.util.Log;
import android.view.View;

import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.annotations.MarkerOptions;
import com.mapbox.mapboxsdk.geometry.LatLng;

import java.util.List;

final class SendLocationClickListener implements View.OnClickListener
{
    private final LocationActivity activity;

    SendLocationClickListener(LocationActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        // Before the map is ready the click does nothing.
        if (activity.mapboxMap != null) {
            List<Marker> markers = activity.mapboxMap.getMarkers();
            if (markers.isEmpty()) {
                try {
                    Location myLocation = activity.mapboxMap.getMyLocation();
                    // A missing location gives 0 as the coordinates sent.
                    double myLatitude = myLocation != null ? myLocation.getLatitude() : 0;
                    double myLongitude = myLocation != null ? myLocation.getLongitude() : 0;

                    // The marker is placed before sending, so a later click finds it and sends its
                    // position instead.
                    activity.mapboxMap.addMarker(new MarkerOptions().position(new LatLng(myLocation)).icon(activity.createMarkerIcon()));
                    activity.sendLocation(null, myLatitude, myLongitude);

                } catch (NullPointerException e) {
                    Log.e("LocationFragment", "sendMyOrThisLocation: my location is null", e);
                }
            } else {
                // Only the first marker is used when there are several.
                activity.sendLocation(null, markers.get(0).getPosition().getLatitude(), markers.get(0).getPosition().getLongitude());
            }
        }
    }
}
