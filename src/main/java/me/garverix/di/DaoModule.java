/*
 * Builds the three DAO implementations around a given DatabaseHelper. No method is scoped, so each
 * call returns a new object. Sharing happens only where DaggerAppComponent memoizes a consumer
 * such as the DaoFactory, which the three AppModule_Provide factories feed.
 */
package me.garverix.di;

import dagger.Module;
import dagger.Provides;

import me.garverix.services.database.DatabaseHelper;
import me.garverix.services.database.dao.ContactDao;
import me.garverix.services.database.dao.ContactDaoImpl;
import me.garverix.services.database.dao.StickerDao;
import me.garverix.services.database.dao.StickerRepository;
import me.garverix.services.database.dao.VideoDao;
import me.garverix.services.database.dao.VideoDaoImpl;

@Module
public final class DaoModule {
    @Provides
    final ContactDao provideFileCache(DatabaseHelper databaseHelper) {
        return new ContactDaoImpl(databaseHelper);
    }

    @Provides
    final StickerDao provideDatabase(DatabaseHelper databaseHelper) {
        return new StickerRepository(databaseHelper);
    }

    @Provides
    final VideoDao provideStorage(DatabaseHelper databaseHelper) {
        return new VideoDaoImpl(databaseHelper);
    }
}
