/*
 * Feeds continuous SmartLocation fixes into a BehaviorSubject between startUpdates and
 * stopUpdates, and exposes them filtered to real fixes.
 */
package me.garverix.capture;

import android.content.Context;
import android.location.Location;

import rx.schedulers.Schedulers;

public final class SmartLocationProvider implements LocationProvider {
  /**
   * Seeded with a Location whose provider is empty; ValidLocationFilter drops it, so subscribers
   * get nothing until a real fix arrives.
   */
  private final rx.subjects.BehaviorSubject<Location> locationSubject = rx.subjects.BehaviorSubject.create(new Location(""));
  private Context context;

  public SmartLocationProvider(Context context) {
    this.context = context;
  }

  @Override public final void startUpdates() {
    final rx.subjects.BehaviorSubject<Location> locationSubject = this.locationSubject;
    io.nlopez.smartlocation.SmartLocation.with(context).location().continuous().start(locationSubject::onNext);
  }

  @Override public final void stopUpdates() {
    // SmartLocation keeps one provider per context, so this stops the updates started above.
    io.nlopez.smartlocation.SmartLocation.with(context).location().stop();
  }

  @Override public final rx.Observable<Location> observeLocation() {
    // The subscription is made on a new thread for each subscriber.
    return locationSubject.filter(ValidLocationFilter.getInstance())
        .subscribeOn(Schedulers.newThread());
  }
}
