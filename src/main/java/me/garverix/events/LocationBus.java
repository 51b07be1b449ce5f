package me.garverix.events;

import android.location.Location;

import rx.d.a.j;

public final class LocationBus {
  private static rx.g.a_2<Location> locations;

  static {
    // This placeholder has a non-empty provider, so ValidLocationFilter would let it through,
    // unlike SmartLocationProvider's.
    Location defaultLocation = new Location("dummyprovider");
    locations = rx.g.a_2.b(defaultLocation);
  }

  public static Location last() {
    return locations.e();
  }

  public static rx.c_2<Location> observe() {
    final rx.g.a_2<Location> subject = locations;
    return subject.a(j.a_2.a);
  }
}
