/*
 * Produces the UserPostsRepository by calling ServiceModule.provideHelper with the current
 * ServiceHolder and turning a null result into a NullPointerException. DaggerAppComponent wraps it
 * in DoubleCheck, so within one component the first repository built is reused.
 */
package me.garverix.di;

import javax.inject.Provider;

import me.garverix.capture.ServiceHolder;
import me.garverix.capture.UserPostsRepository;

public final class ServiceModule_ProvideHelperFactory implements dagger.internal.Factory<UserPostsRepository> {
  private final ServiceModule serviceModule;

  private final Provider<ServiceHolder> serviceHolderProvider;

  private ServiceModule_ProvideHelperFactory(
      ServiceModule serviceModule, Provider<ServiceHolder> serviceHolderProvider) {
    // The asserts run only with -ea. Without it, a null is stored and fails at the first get().
    assert serviceModule != null;
    this.serviceModule = serviceModule;
    assert serviceHolderProvider != null;
    this.serviceHolderProvider = serviceHolderProvider;
  }

  @Override
  public UserPostsRepository get() {
    // The ServiceHolder is fetched from its provider at call time, not at construction time, so
    // the holder binding need only be ready when get() first runs.
    UserPostsRepository provided = serviceModule.provideHelper(serviceHolderProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static dagger.internal.Factory<UserPostsRepository> create(
      ServiceModule serviceModule, Provider<ServiceHolder> serviceHolderProvider) {
    return new ServiceModule_ProvideHelperFactory(serviceModule, serviceHolderProvider);
  }
}
