/*
 * Fills the injectable fields of an InfinityScrollView. create wraps a FrameLayout members
 * injector and two providers. Each injectMembers call delegates to the parent injector, then
 * assigns eventBus from the ScrollStateBus provider and tapRelay from the TouchEventBus provider.
 */
package me.garverix.ui.views.discovery;

import android.widget.FrameLayout;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.garverix.events.ScrollStateBus;
import me.garverix.events.TouchEventBus;

public final class InfinityScrollViewMembersInjector implements MembersInjector<InfinityScrollView> {
  private final MembersInjector<FrameLayout> frameLayoutInjector;
  private final Provider<ScrollStateBus> repositoryProvider;
  private final Provider<TouchEventBus> trackerProvider;

  private InfinityScrollViewMembersInjector(MembersInjector<FrameLayout> frameLayoutInjector,
      Provider<ScrollStateBus> repositoryProvider, Provider<TouchEventBus> trackerProvider) {  
    assert frameLayoutInjector != null;
    this.frameLayoutInjector = frameLayoutInjector;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
  }

  public static MembersInjector<InfinityScrollView> create(MembersInjector<FrameLayout> frameLayoutInjector, Provider<ScrollStateBus> repositoryProvider, Provider<TouchEventBus> trackerProvider) {  
      return new InfinityScrollViewMembersInjector(frameLayoutInjector, repositoryProvider, trackerProvider);
  }

  @Override
  public final void injectMembers(InfinityScrollView instance) {  
    // A null view is rejected before the parent injector or either provider is asked for anything.
    if (instance == null) {  
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    frameLayoutInjector.injectMembers(instance);
    // The providers are asked again on every call, so whether several views share one bus depends
    // on how the providers are scoped.
    instance.eventBus = repositoryProvider.get();
    instance.tapRelay = trackerProvider.get();
  }
}
