package me.garverix.di;

import dagger.Provides;

import javax.inject.Singleton;

import me.garverix.events.CounterBus;
import me.garverix.events.IntegerBus;
import me.garverix.events.LocationBus;
import me.garverix.events.MessageBus;
import me.garverix.events.MessageStatusBus;
import me.garverix.events.ScrollStateBus;
import me.garverix.events.SocketStatusBus;
import me.garverix.events.TouchEventBus;
import me.garverix.ui.views.discovery.InfinityScrollView;

@dagger.Module
public final class DataModule {
    @Provides
    @Singleton
    public IntegerBus provideInfinityStore() {
        return new IntegerBus();
    }

    @Provides
    @Singleton
    public ScrollStateBus provideScrollStore() {
        // The bus is created once, with its own fresh ScrollOffset.
        return new ScrollStateBus(new InfinityScrollView.ScrollOffset());
    }

    @Provides
    @Singleton
    public TouchEventBus provideLocationStore() {
        return new TouchEventBus();
    }

    @Provides
    public LocationBus provideSessionStore() {
        return new LocationBus();
    }

    @Provides
    @Singleton
    public CounterBus provideNetworkStore() {
        return new CounterBus();
    }

    @Provides
    @Singleton
    public SocketStatusBus provideCacheStore() {
        return new SocketStatusBus();
    }

    @Provides
    public MessageStatusBus provideMomentStore() {
        return new MessageStatusBus();
    }

    @Provides
    @Singleton
    public MessageBus provideChallengeStore() {
        return new MessageBus();
    }
}
