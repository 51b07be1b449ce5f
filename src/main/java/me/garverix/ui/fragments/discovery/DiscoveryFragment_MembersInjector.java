/*
 * Dagger injector that fills a DiscoveryFragment by first running the ViewModelFragment injector
 * for inherited members and then setting presenter from its provider.
 */
package me.garverix.ui.fragments.discovery;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.garverix.ui.fragments.discovery.feed.DiscoveryFeedViewModel;
import me.garverix.ui.viewmodel.ViewModelFragment;

public final class DiscoveryFragment_MembersInjector implements dagger.MembersInjector {
  private final dagger.MembersInjector<ViewModelFragment> parentInjector;
  private final Provider<DiscoveryFeedViewModel> presenterProvider;

  private DiscoveryFragment_MembersInjector(MembersInjector<ViewModelFragment> parentInjector,
      Provider<DiscoveryFeedViewModel> presenterProvider) {
    // These asserts check only when assertions are enabled; otherwise a null argument surfaces
    // later as a NullPointerException during injection.
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static dagger.MembersInjector<DiscoveryFragment> create(MembersInjector<ViewModelFragment> parentInjector,
      Provider<DiscoveryFeedViewModel> presenterProvider) {
    return new DiscoveryFragment_MembersInjector(parentInjector, presenterProvider);
  }

  @Override public final void injectMembers(Object instance) {
    DiscoveryFragment fragment = (DiscoveryFragment) instance;
    if (fragment == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    parentInjector.injectMembers(fragment);
    // The provider is asked on every injection, so whether fragments share one view model depends
    // on the provider's scope.
    fragment.presenter = presenterProvider.get();
  }
}
