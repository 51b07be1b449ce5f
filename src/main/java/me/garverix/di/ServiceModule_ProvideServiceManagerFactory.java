/*
 * Produces the ChatRepository by fetching a Context, the ServiceHolder and the DaoFactory and
 * passing them to ServiceModule.provideServiceManager. A null result becomes a
 * NullPointerException. DaggerAppComponent wraps this factory in DoubleCheck, so the repository is
 * built once per component and shared with the socket connection and several injectors.
 */
package me.garverix.di;

import android.content.Context;

import javax.inject.Provider;

import me.garverix.capture.ChatRepository;
import me.garverix.capture.ServiceHolder;
import me.garverix.services.database.dao.DaoFactory;

public final class ServiceModule_ProvideServiceManagerFactory implements dagger.internal.Factory<ChatRepository> {
  private final ServiceModule serviceModule;

  private final Provider<Context> contextProvider;

  private final Provider<ServiceHolder> serviceHolderProvider;

  private final Provider<DaoFactory> databaseProvider;

  private ServiceModule_ProvideServiceManagerFactory(
      ServiceModule serviceModule,
      Provider<Context> contextProvider,
      Provider<ServiceHolder> serviceHolderProvider,
      Provider<DaoFactory> databaseProvider) {
    // The asserts run only with -ea. Without it, a null argument is stored and fails at the first
    // get().
    assert serviceModule != null;
    this.serviceModule = serviceModule;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert serviceHolderProvider != null;
    this.serviceHolderProvider = serviceHolderProvider;
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public ChatRepository get() {
    // The providers are read in context, holder, DAO-factory order at call time. When the memoized
    // ServiceHolder is first requested here, it in turn pulls the DaoFactory, so the later
    // databaseProvider.get() reuses that instance.
    ChatRepository provided =
        serviceModule.provideServiceManager(
            contextProvider.get(), serviceHolderProvider.get(), databaseProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static dagger.internal.Factory<ChatRepository> create(
      ServiceModule serviceModule,
      Provider<Context> contextProvider,
      Provider<ServiceHolder> serviceHolderProvider,
      Provider<DaoFactory> databaseProvider) {
    return new ServiceModule_ProvideServiceManagerFactory(
        serviceModule, contextProvider, serviceHolderProvider, databaseProvider);
  }
}
