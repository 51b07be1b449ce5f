/*
 * Dagger members injector for MomentLocationSelectFragment. It first runs the injector for the
 * inherited BaseInfoFragment fields, then fills locationService from the LocationProvider
 * provider.
 */
package me.garverix.ui.fragments.moment;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.garverix.capture.LocationProvider;
import me.garverix.ui.fragments.BaseInfoFragment;

public final class LocationFragmentMembersInjector implements MembersInjector {
    private final MembersInjector<BaseInfoFragment> parentMembersInjector;
    private final Provider<LocationProvider> locationServiceProvider;

    private LocationFragmentMembersInjector(MembersInjector<BaseInfoFragment> injector,
            Provider<LocationProvider> provider) {
        // These asserts are checked only when assertions are enabled in the VM.
        assert injector != null;
        this.parentMembersInjector = injector;
        assert provider != null;
        this.locationServiceProvider = provider;
    }

    public static MembersInjector<MomentLocationSelectFragment> create(MembersInjector<BaseInfoFragment> injector,
            Provider<LocationProvider> provider) {
        return new LocationFragmentMembersInjector(injector, provider);
    }

    @Override
    public final void injectMembers(Object obj) {
        // A null argument passes the cast and is caught by the check below; an object of another
        // type fails here with ClassCastException.
        MomentLocationSelectFragment fragment = (MomentLocationSelectFragment) obj;
        if (fragment == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        this.parentMembersInjector.injectMembers(fragment);
        // get is called on every injection, so whether fragments share one LocationProvider
        // depends on how the provider is scoped.
        fragment.locationService = this.locationServiceProvider.get();
    }
}
