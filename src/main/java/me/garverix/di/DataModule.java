/*
 * Provides the app's event buses. Six bindings are @Singleton, so each of those is created once
 * per component and shared. LocationBus and MessageStatusBus are unscoped, so each injection point
 * receives its own new instance.
 */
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
    public IntegerBus provideIntegerBus() {
        return new IntegerBus();
    }

    @Provides
    @Singleton
    public ScrollStateBus provideScrollStateBus() {
        // The singleton ScrollStateBus is created once, together with its own new ScrollOffset.
        return new ScrollStateBus(new InfinityScrollView.ScrollOffset());
    }

    @Provides
    @Singleton
    public TouchEventBus provideTouchEventBus() {
        return new TouchEventBus();
    }

    @Provides
    public LocationBus provideLocationBus() {
        return new LocationBus();
    }

    @Provides
    @Singleton
    public CounterBus provideCounterBus() {
        return new CounterBus();
    }

    @Provides
    @Singleton
    public SocketStatusBus provideSocketStatusBus() {
        return new SocketStatusBus();
    }

    @Provides
    public MessageStatusBus provideMessageStatusBus() {
        return new MessageStatusBus();
    }

    @Provides
    @Singleton
    public MessageBus provideMessageBus() {
        return new MessageBus();
    }
}
