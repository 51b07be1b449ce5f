/*
 * Injects a LocationSelectFragment in two steps: it runs the BaseInfoFragment injector on it, then
 * sets its locationService field from the LocationProvider provider. Instances come only from
 * create, which stores both collaborators. The constructor asserts both are non-null, which has
 * effect only when assertions are enabled.
 */
package me.garverix.ui.fragments.place;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.garverix.capture.LocationProvider;
import me.garverix.ui.fragments.BaseInfoFragment;

public final class LocationSelectFragmentMembersInjector implements MembersInjector<LocationSelectFragment> {
  private final MembersInjector<BaseInfoFragment> baseInfoFragmentMembersInjector;

  private final Provider<LocationProvider> presenterProvider;

  private LocationSelectFragmentMembersInjector(
      MembersInjector<BaseInfoFragment> baseInfoFragmentMembersInjector,
      Provider<LocationProvider> presenterProvider) {
    assert baseInfoFragmentMembersInjector != null;
    this.baseInfoFragmentMembersInjector = baseInfoFragmentMembersInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(LocationSelectFragment instance) {
    // A null instance fails with a NullPointerException before either injection step runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members are injected first, so the base state is in place before the fragment's
    // own field is set.
    baseInfoFragmentMembersInjector.injectMembers(instance);
    instance.locationService = presenterProvider.get();
  }

  public static MembersInjector<LocationSelectFragment> create(
      MembersInjector<BaseInfoFragment> baseInfoFragmentMembersInjector,
      Provider<LocationProvider> presenterProvider) {
    return new LocationSelectFragmentMembersInjector(
        baseInfoFragmentMembersInjector, presenterProvider);
  }
}
