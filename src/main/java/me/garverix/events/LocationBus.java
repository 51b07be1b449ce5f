/*
 * Process-wide location stream seeded with a placeholder whose provider is "dummyprovider"; last()
 * reads the current value without subscribing, and observe() exposes the stream read-only.
 */
package me.garverix.events;

import android.location.Location;

public final class LocationBus {
  private static rx.subjects.BehaviorSubject<Location> locations;

  static {
    Location defaultLocation = new Location("dummyprovider");
    locations = rx.subjects.BehaviorSubject.create(defaultLocation);
  }

  public static Location last() {
    return locations.getValue();
  }

  public static rx.Observable<Location> observe() {
    final rx.subjects.BehaviorSubject<Location> subject = locations;
    return subject.asObservable();
  }
}
