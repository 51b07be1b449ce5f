/*
 * Dagger factory for ServiceHolder: each get asks the network API provider and then the DAO
 * factory provider for instances and passes both to the services module's provideUserService. It
 * caches nothing itself, so each call reaches the module again, and a null result is turned into
 * an exception rather than returned.
 */
package me.garverix.di;

import javax.inject.Provider;

import dagger.internal.Factory;
import me.garverix.capture.ServiceHolder;
import me.garverix.services.database.dao.DaoFactory;
import me.garverix.services.network_service.api.v1.WaweHttpService;

public final class ContactsManagerFactory implements Factory {
	private final ServiceModule servicesModule;
	private final Provider<WaweHttpService> networkApiProvider;
	private final Provider<DaoFactory> messageDatabaseProvider;

	private ContactsManagerFactory(ServiceModule servicesModule, Provider<WaweHttpService> networkApiProvider,
	                               Provider<DaoFactory> messageDatabaseProvider) {
		// These asserts run only when assertions are enabled; otherwise a null argument is stored
		// and fails later in get.
		assert servicesModule != null;
		this.servicesModule = servicesModule;
		assert networkApiProvider != null;
		this.networkApiProvider = networkApiProvider;
		assert messageDatabaseProvider != null;
		this.messageDatabaseProvider = messageDatabaseProvider;
	}

	/**
	 * Static creator used in place of the private constructor; it returns the factory typed as
	 * Factory<ServiceHolder>.
	 */
	public static Factory<ServiceHolder> create(ServiceModule servicesModule,
	                                               Provider<WaweHttpService> networkApiProvider,
	                                               Provider<DaoFactory> messageDatabaseProvider) {
		return new ContactsManagerFactory(servicesModule,
				networkApiProvider, messageDatabaseProvider);
	}

	@Override
	public final Object get() {
		ServiceHolder provided = servicesModule.provideUserService(networkApiProvider.get(), messageDatabaseProvider.get());
		// A null from the module becomes a NullPointerException, so callers never receive a null
		// ServiceHolder.
		if (provided == null) {
			throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
		}
		return provided;
	}
}
