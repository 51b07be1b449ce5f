/*
 * Dagger members injector for ProfileActivity: it runs the AppCompatActivity injector first, so
 * inherited fields are filled, then gives the activity's userEvents field a LocationBus taken from
 * the provider.
 */
package me.garverix.ui.activity;

import android.support.v7.app.AppCompatActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.garverix.events.LocationBus;

public final class ProfileActivityMembersInjector implements MembersInjector<ProfileActivity> {
    private final MembersInjector<AppCompatActivity> superInjector;

    private final Provider<LocationBus> userProvider;

    private ProfileActivityMembersInjector(MembersInjector<AppCompatActivity> membersInjector, Provider<LocationBus> provider) {
        // These asserts only run when Java assertions are enabled; without them a null injector or
        // provider is stored and fails at injectMembers.
        assert membersInjector != null;
        this.superInjector = membersInjector;
        assert provider != null;
        this.userProvider = provider;
    }

    public static MembersInjector<ProfileActivity> create(MembersInjector<AppCompatActivity> membersInjector, Provider<LocationBus> provider) {
        return new ProfileActivityMembersInjector(membersInjector, provider);
    }

    @Override
    public final void injectMembers(ProfileActivity profileActivity) {
        if (profileActivity == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        this.superInjector.injectMembers(profileActivity);
        // get is called on every injection; whether each activity gets its own LocationBus depends
        // on the provider's binding.
        profileActivity.userEvents = this.userProvider.get();
    }
}
