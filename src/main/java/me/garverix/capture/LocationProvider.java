package me.garverix.capture;

import android.location.Location;

/**
 * In SmartLocationProvider, locations only arrive after startUpdates is called, until
 * stopUpdates.
 */
public interface LocationProvider {
  void startUpdates();
  void stopUpdates();
  rx.Observable<Location> observeLocation();
}
