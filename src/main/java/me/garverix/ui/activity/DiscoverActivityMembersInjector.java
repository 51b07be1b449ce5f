/*
 * Dagger members injector for DiscoverActivity. create wraps the ViewModelActivity injector and a
 * DiscoveryViewModel provider. injectMembers rejects a null instance with NullPointerException,
 * runs the supertype injection first so inherited fields are filled, then stores provider.get() in
 * discoveryRepository. The constructor checks its arguments only with assert, which is active only
 * when the JVM runs with assertions enabled, so otherwise a null argument shows up later at
 * injection time.
 */
package me.garverix.ui.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.garverix.ui.fragments.discovery.feed.DiscoveryViewModel;
import me.garverix.ui.viewmodel.ViewModelActivity;

public final class DiscoverActivityMembersInjector implements
        MembersInjector<DiscoverActivity> {
  private final MembersInjector<ViewModelActivity> viewModelActivityInjector;
  private final Provider<DiscoveryViewModel> discoveryViewModelProvider;

  private DiscoverActivityMembersInjector(
      MembersInjector<ViewModelActivity> viewModelActivityInjector,
      Provider<DiscoveryViewModel> discoveryViewModelProvider) {
    assert viewModelActivityInjector != null;
    this.viewModelActivityInjector = viewModelActivityInjector;
    assert discoveryViewModelProvider != null;
    this.discoveryViewModelProvider = discoveryViewModelProvider;
  }

  public static MembersInjector<DiscoverActivity> create(
      MembersInjector<ViewModelActivity> viewModelActivityInjector,
      Provider<DiscoveryViewModel> discoveryViewModelProvider) {
    return new DiscoverActivityMembersInjector(
        viewModelActivityInjector, discoveryViewModelProvider);
  }

  @Override
  public void injectMembers(DiscoverActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    viewModelActivityInjector.injectMembers(instance);
    instance.discoveryRepository = discoveryViewModelProvider.get();
  }
}
