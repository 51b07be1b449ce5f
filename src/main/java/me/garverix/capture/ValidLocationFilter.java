/*
 * Singleton Rx predicate that passes a Location only when its provider name is non-empty, dropping
 * placeholder locations built with an empty provider.
 */
package me.garverix.capture;

import android.location.Location;

final class ValidLocationFilter implements rx.functions.Func1 {
  private static final ValidLocationFilter instance = new ValidLocationFilter();

  private ValidLocationFilter() {}

  public static rx.functions.Func1 getInstance() {
    return instance;
  }

  @Override public final Object call(final Object location) {
    return !((Location) location).getProvider().isEmpty();
  }
}
