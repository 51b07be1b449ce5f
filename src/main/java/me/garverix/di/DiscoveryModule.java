/*
 * Supplies the discovery screens' view models without scope, so every request constructs a new
 * one. Both use the ServiceHolder binding, and the feed model also receives the TouchEventBus,
 * which DataModule makes a singleton.
 */
package me.garverix.di;

import dagger.Provides;

import me.garverix.capture.ServiceHolder;
import me.garverix.events.TouchEventBus;
import me.garverix.ui.fragments.discovery.feed.DiscoveryFeedViewModel;
import me.garverix.ui.fragments.discovery.feed.DiscoveryViewModel;

@dagger.Module
public final class DiscoveryModule {

    @Provides
    public DiscoveryViewModel provideDiscoveryViewModel(ServiceHolder userRepository) {
        return new DiscoveryViewModel(userRepository);
    }

    @Provides
    public DiscoveryFeedViewModel provideDiscoveryFeedViewModel(TouchEventBus locationStore,
                                                                ServiceHolder userRepository) {
        return new DiscoveryFeedViewModel(locationStore, userRepository);
    }
}
