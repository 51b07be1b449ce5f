/*
 * Implements Dagger's MembersInjector for DiscoveryScrollController. create wraps a Provider, and
 * injectMembers assigns the provider's result to the controller's package-private repository
 * field.
 */
package me.garverix.ui.adapters.discovery;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.garverix.events.ScrollStateBus;

public final class DiscoveryScrollController_MembersInjector implements MembersInjector<DiscoveryScrollController> {
	private final Provider<ScrollStateBus> repositoryProvider;

	private DiscoveryScrollController_MembersInjector(Provider<ScrollStateBus> repositoryProvider) {
		// The assert only checks when assertions are enabled; otherwise a null provider fails
		// later, inside injectMembers.
		assert repositoryProvider != null;
		this.repositoryProvider = repositoryProvider;
	}

	@Override public void injectMembers(DiscoveryScrollController instance) {
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		// get runs on every injection; whether each controller shares one bus depends on the
		// provider's scope.
		instance.repository = repositoryProvider.get();
	}

	public static MembersInjector<DiscoveryScrollController> create(Provider<ScrollStateBus> repositoryProvider) {
		return new DiscoveryScrollController_MembersInjector(repositoryProvider);
	}
}
