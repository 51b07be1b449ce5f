/*
 * Dagger members injector for LocationActivity: the base-class injector fills the WaweBaseActivity
 * fields first, then chatEventSink is set from the provider.
 */
package me.garverix.ui.activity.live_chat;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.garverix.capture.ChatEventSink;
import me.garverix.ui.activity.WaweBaseActivity;

public final class LocationActivityMembersInjector implements MembersInjector<me.garverix.ui.activity.live_chat.LocationActivity>
{
    private final MembersInjector<WaweBaseActivity> baseInjector;
    private final Provider<ChatEventSink> dependencyProvider;

    private LocationActivityMembersInjector(MembersInjector<WaweBaseActivity> baseInjector, Provider<ChatEventSink> dependencyProvider)
    {
        // These asserts run only when assertions are enabled.
        assert baseInjector != null;
        this.baseInjector = baseInjector;
        assert dependencyProvider != null;
        this.dependencyProvider = dependencyProvider;
    }

    public static MembersInjector<LocationActivity> create(MembersInjector<WaweBaseActivity> baseInjector, Provider<ChatEventSink> dependencyProvider)
    {
        return new LocationActivityMembersInjector(baseInjector, dependencyProvider);
    }

    @Override
    public final void injectMembers(LocationActivity locationActivity)
    {
        if (locationActivity == null) {
            // A null target fails at once, before either injector step runs.
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        baseInjector.injectMembers(locationActivity);
        // A new get() on each injection, so what is shared depends on how the provider is scoped.
        locationActivity.chatEventSink = dependencyProvider.get();
    }
}
