/*
 * Produces a StickerDao for the component by calling DaoModule.provideDatabase with a
 * DatabaseHelper taken from the injected provider. DaggerAppComponent creates it through create()
 * and passes it to the DaoFactory binding. Nothing is cached, so each get() returns a new
 * StickerRepository.
 */
package me.garverix.di;

import javax.inject.Provider;

import me.garverix.services.database.DatabaseHelper;
import me.garverix.services.database.dao.StickerDao;

public final class AppModule_ProvideDatabaseFactory implements dagger.internal.Factory<StickerDao> {
  private final DaoModule module;

  private final Provider<DatabaseHelper> databaseHelperProvider;

  private AppModule_ProvideDatabaseFactory(
      DaoModule module, Provider<DatabaseHelper> databaseHelperProvider) {
    // The assert only runs with -ea. Without it, a null module is stored and fails at the first
    // get().
    assert module != null;
    this.module = module;
    assert databaseHelperProvider != null;
    this.databaseHelperProvider = databaseHelperProvider;
  }

  @Override
  public StickerDao get() {
    // The helper provider is asked again on every call, so each StickerDao wraps whatever helper
    // that binding yields at that moment.
    StickerDao provided = module.provideDatabase(databaseHelperProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static dagger.internal.Factory<StickerDao> create(
      DaoModule module, Provider<DatabaseHelper> databaseHelperProvider) {
    return new AppModule_ProvideDatabaseFactory(module, databaseHelperProvider);
  }
}
