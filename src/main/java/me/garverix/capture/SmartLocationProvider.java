package me.garverix.capture;

import android.content.Context;
import android.location.Location;

import rx.schedulers.Schedulers;

public final class SmartLocationProvider implements LocationProvider {
  /**
   * Created with a placeholder Location whose provider is empty. ValidLocationFilter drops it, so
   * subscribers only see real updates.
   */
  private final rx.g.a_2<Location> locationSubject = rx.g.a_2.b(new Location(""));
  private Context context;

  public SmartLocationProvider(Context context) {
    this.context = context;
  }

  @Override public final void startUpdates() {
    final rx.g.a_2<Location> locationSubject = this.locationSubject;
    // Every location update is pushed into locationSubject.
    io.nlopez.smartlocation.e_2.a(context).a().a().a(locationSubject::onNext);
  }

  @Override public final rx.c_2<Location> observeLocation() {
    return locationSubject.a(ValidLocationFilter.getInstance())
        .b(Schedulers.newThread());
  }
}
