/*
 * Dagger members injector for the flow fragment. create stores a base fragment injector and three
 * providers. injectMembers runs the base injection and then sets userRepository, feedRepository
 * and locationProvider from fresh provider calls.
 */
package me.garverix.ui.fragments.zentralefragments;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.garverix.capture.ServiceHolder;
import me.garverix.capture.UserPostsRepository;
import me.garverix.events.LocationBus;

public final class FlowFragmentMembersInjector implements MembersInjector<FlowFragment> {
    private final MembersInjector<Fragment> baseInjector;
    private final Provider<ServiceHolder> firstProvider;
    private final Provider<UserPostsRepository> secondProvider;
    private final Provider<LocationBus> thirdProvider;

    private FlowFragmentMembersInjector(MembersInjector<Fragment> membersInjector, Provider<ServiceHolder> provider, Provider<UserPostsRepository> provider2, Provider<LocationBus> provider3) {
        // These asserts reject null only when Java assertions are enabled; otherwise a null is
        // stored and only fails when injectMembers calls it.
        assert membersInjector != null;
        this.baseInjector = membersInjector;
        assert provider != null;
        this.firstProvider = provider;
        assert provider2 != null;
        this.secondProvider = provider2;
        assert provider3 != null;
        this.thirdProvider = provider3;
    }

    public static MembersInjector<FlowFragment> create(MembersInjector<Fragment> membersInjector, Provider<ServiceHolder> provider, Provider<UserPostsRepository> provider2, Provider<LocationBus> provider3) {
        return new FlowFragmentMembersInjector(membersInjector, provider, provider2, provider3);
    }

    @Override
    public final void injectMembers(FlowFragment flowFragment) {
        // A null target is rejected before any provider is called, so no dependency is created for
        // it.
        if (flowFragment == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Fields of the base fragment class are injected before the flow fragment's own fields.
        this.baseInjector.injectMembers(flowFragment);
        flowFragment.userRepository = this.firstProvider.get();
        flowFragment.feedRepository = this.secondProvider.get();
        // Whether fragments share these objects or get new ones depends on each provider's scope,
        // since every injection calls get again.
        flowFragment.locationProvider = this.thirdProvider.get();
    }
}
