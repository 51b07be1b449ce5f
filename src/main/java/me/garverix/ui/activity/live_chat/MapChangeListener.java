/*
 * Logs map change events and, while the activity is waiting for a render, counts the event with
 * code 10 in renderedFrameCount. MapCaptureAction resets that count and the waiting flag.
 */
package me.garverix.ui.activity.live_chat;

import android.util.Log;

import com.mapbox.mapboxsdk.maps.MapView;

final class MapChangeListener implements MapView.OnMapChangedListener {

    private final LocationActivity activity;

    private MapChangeListener(final LocationActivity activity) {
        this.activity = activity;
    }

    public static MapView.OnMapChangedListener create(final LocationActivity activity) {
        return new MapChangeListener(activity);
    }

    @Override
    public final void onMapChanged(final int isLoaded) {
        final LocationActivity activity = this.activity;
        // Codes 6 and 13 only produce log lines. Only code 10 changes shared state, and only while
        // waitingForRender is true, so frames outside a wait are not counted.
        if (isLoaded == 6) {
            Log.d("LocationFragment", "onMapChanged: loading map finished");
        }

        if (isLoaded == 10) {
            Log.d("LocationFragment", "onMapChanged: frame rendered");
            if (activity.waitingForRender) {
                activity.renderedFrameCount++;
            }
        }

        if (isLoaded == 13) {
            Log.d("LocationFragment", "onMapChanged: map rendered");
        }
    }
}
