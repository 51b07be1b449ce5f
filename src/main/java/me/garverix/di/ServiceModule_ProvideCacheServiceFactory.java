/*
 * Produces the DaoFactory by pulling one ContactDao, StickerDao and VideoDao from its providers
 * and passing them to ServiceModule.provideCacheService. A null result becomes a
 * NullPointerException. DaggerAppComponent wraps this factory in DoubleCheck, so get() normally
 * runs once per component and the DAOs it pulls become the shared ones.
 */
package me.garverix.di;

import javax.inject.Provider;

import me.garverix.services.database.dao.ContactDao;
import me.garverix.services.database.dao.DaoFactory;
import me.garverix.services.database.dao.StickerDao;
import me.garverix.services.database.dao.VideoDao;

public final class ServiceModule_ProvideCacheServiceFactory implements dagger.internal.Factory<DaoFactory> {
  private final ServiceModule serviceModule;

  private final Provider<ContactDao> cacheProvider;

  private final Provider<StickerDao> databaseProvider;

  private final Provider<VideoDao> storageProvider;

  private ServiceModule_ProvideCacheServiceFactory(
      ServiceModule serviceModule,
      Provider<ContactDao> cacheProvider,
      Provider<StickerDao> databaseProvider,
      Provider<VideoDao> storageProvider) {
    // The asserts run only with -ea. Without it, a null argument is stored and fails at the first
    // get().
    assert serviceModule != null;
    this.serviceModule = serviceModule;
    assert cacheProvider != null;
    this.cacheProvider = cacheProvider;
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
    assert storageProvider != null;
    this.storageProvider = storageProvider;
  }

  @Override
  public DaoFactory get() {
    // All three providers are read before the module call, in contact, sticker, video order. Each
    // of them builds a new DAO per get(), so every extra call here would yield a DaoFactory over
    // fresh DAOs.
    DaoFactory provided =
        serviceModule.provideCacheService(
            cacheProvider.get(), databaseProvider.get(), storageProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static dagger.internal.Factory<DaoFactory> create(
      ServiceModule serviceModule,
      Provider<ContactDao> cacheProvider,
      Provider<StickerDao> databaseProvider,
      Provider<VideoDao> storageProvider) {
    return new ServiceModule_ProvideCacheServiceFactory(
        serviceModule, cacheProvider, databaseProvider, storageProvider);
  }
}
