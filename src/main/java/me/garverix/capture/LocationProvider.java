package me.garverix.capture;

import android.location.Location;

/**
 * In SmartLocationProvider, locations only arrive after startUpdates is called.
 */
public interface LocationProvider {
  void startUpdates();
  rx.Observable<Location> observeLocation();
}
