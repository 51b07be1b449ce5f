/*
 * Produces a VideoDao for the component by calling DaoModule.provideStorage with a DatabaseHelper
 * taken from the injected provider. DaggerAppComponent feeds it to both the DaoFactory and
 * VideoCache bindings. Nothing is cached, so each get() returns a new VideoDaoImpl.
 */
package me.garverix.di;

import javax.inject.Provider;

import me.garverix.services.database.DatabaseHelper;
import me.garverix.services.database.dao.VideoDao;

public final class AppModule_ProvideStorageFactory implements dagger.internal.Factory<VideoDao> {
  private final DaoModule module;

  private final Provider<DatabaseHelper> databaseHelperProvider;

  private AppModule_ProvideStorageFactory(
      DaoModule module, Provider<DatabaseHelper> databaseHelperProvider) {
    // The assert only runs with -ea. Without it, a null module is stored and fails at the first
    // get().
    assert module != null;
    this.module = module;
    assert databaseHelperProvider != null;
    this.databaseHelperProvider = databaseHelperProvider;
  }

  @Override
  public VideoDao get() {
    // The helper provider is asked again on every call, so each VideoDao wraps whatever helper
    // that binding yields at that moment.
    VideoDao provided = module.provideStorage(databaseHelperProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static dagger.internal.Factory<VideoDao> create(
      DaoModule module, Provider<DatabaseHelper> databaseHelperProvider) {
    return new AppModule_ProvideStorageFactory(module, databaseHelperProvider);
  }
}
