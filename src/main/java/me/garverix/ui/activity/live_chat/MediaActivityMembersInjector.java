/*
 * Dagger members injector for MediaActivity: the AppCompatActivity-level injector runs first, then
 * messageSender is set from the ChatEventSink provider.
 */
package me.garverix.ui.activity.live_chat;

import android.support.v7.app.AppCompatActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.garverix.capture.ChatEventSink;

public final class MediaActivityMembersInjector implements MembersInjector<me.garverix.ui.activity.live_chat.MediaActivity>
{
    private final MembersInjector<AppCompatActivity> baseInjector;
    private final Provider<ChatEventSink> dependencyProvider;

    private MediaActivityMembersInjector(MembersInjector<AppCompatActivity> baseInjector, Provider<ChatEventSink> dependencyProvider)
    {
        // These asserts run only when assertions are enabled.
        assert baseInjector != null;
        this.baseInjector = baseInjector;
        assert dependencyProvider != null;
        this.dependencyProvider = dependencyProvider;
    }

    public static MembersInjector<MediaActivity> create(MembersInjector<AppCompatActivity> baseInjector, Provider<ChatEventSink> dependencyProvider)
    {
        return new MediaActivityMembersInjector(baseInjector, dependencyProvider);
    }

    @Override
    public final void injectMembers(MediaActivity mediaActivity)
    {
        if (mediaActivity == null) {
            // A null target fails at once, before either injector step runs.
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        baseInjector.injectMembers(mediaActivity);
        mediaActivity.messageSender = dependencyProvider.get();
    }
}
