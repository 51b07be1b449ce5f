/*
 * Dagger factory that builds a DatabaseHelper by passing the context from its provider to the
 * services module's provideBaseService on every get. It caches nothing itself.
 */
package me.garverix.di;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;
import me.garverix.services.database.DatabaseHelper;

public final class DatabaseHelperFactory implements Factory {
	private final ServiceModule servicesModule;
	private final Provider<Context> contextProvider;

	private DatabaseHelperFactory(ServiceModule servicesModule, Provider<Context> contextProvider) {
		// These asserts run only when assertions are enabled; otherwise a null argument passes and
		// fails later in get.
		assert servicesModule != null;
		this.servicesModule = servicesModule;
		assert contextProvider != null;
		this.contextProvider = contextProvider;
	}

	public static Factory<DatabaseHelper> create(ServiceModule servicesModule,
	                                                Provider<Context> contextProvider) {
		return new DatabaseHelperFactory(servicesModule,
				contextProvider);
	}

	@Override
	public final Object get() {
		DatabaseHelper provided = servicesModule.provideBaseService(contextProvider.get());
		// A null from the module becomes a NullPointerException, so get never returns null.
		if (provided == null) {
			throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
		}
		return provided;
	}
}
