/*
 * Produces a ContactDao for the component by calling DaoModule.provideFileCache with a
 * DatabaseHelper taken from the injected provider. DaggerAppComponent creates it through create()
 * and passes it to the DaoFactory binding. Nothing is cached, so each get() returns a new
 * ContactDaoImpl.
 */
package me.garverix.di;

import javax.inject.Provider;

import me.garverix.services.database.DatabaseHelper;
import me.garverix.services.database.dao.ContactDao;

public final class AppModule_ProvideFileCacheFactory implements dagger.internal.Factory<ContactDao> {
  private final DaoModule module;

  private final Provider<DatabaseHelper> databaseHelperProvider;

  private AppModule_ProvideFileCacheFactory(
      DaoModule module, Provider<DatabaseHelper> databaseHelperProvider) {
    // The assert only runs with -ea. Without it, a null module is stored and fails at the first
    // get().
    assert module != null;
    this.module = module;
    assert databaseHelperProvider != null;
    this.databaseHelperProvider = databaseHelperProvider;
  }

  @Override
  public ContactDao get() {
    // The helper provider is asked again on every call, so each ContactDao wraps whatever helper
    // that binding yields at that moment.
    ContactDao provided = module.provideFileCache(databaseHelperProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static dagger.internal.Factory<ContactDao> create(
      DaoModule module, Provider<DatabaseHelper> databaseHelperProvider) {
    return new AppModule_ProvideFileCacheFactory(module, databaseHelperProvider);
  }
}
