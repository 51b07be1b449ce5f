/*
 * Dagger factory that builds a LocationProvider by passing the context from its provider to the
 * services module's provideResources each time get is called. It caches nothing, so each call
 * reaches the module again.
 */
package me.garverix.di;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;
import me.garverix.capture.LocationProvider;

public final class ContactRepositoryFactory implements Factory {
	private final ServiceModule servicesModule;
	private final Provider<Context> contextProvider;

	private ContactRepositoryFactory(ServiceModule servicesModule, Provider<Context> contextProvider) {
		// These asserts run only when assertions are enabled; otherwise a null argument passes and
		// fails later in get.
		assert servicesModule != null;
		this.servicesModule = servicesModule;
		assert contextProvider != null;
		this.contextProvider = contextProvider;
	}

	public static Factory<LocationProvider> create(ServiceModule servicesModule,
	                                                  Provider<Context> contextProvider) {
		return new ContactRepositoryFactory(servicesModule,
				contextProvider);
	}

	@Override
	public final Object get() {
		LocationProvider provided = servicesModule.provideResources(contextProvider.get());
		// A null from the module becomes a NullPointerException, so get never returns null.
		if (provided == null) {
			throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
		}
		return provided;
	}
}
