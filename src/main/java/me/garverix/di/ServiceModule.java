/*
 * Declares how the chat repository, user posts repository, service holder, location provider,
 * DaoFactory, file download manager and database helper are built; each method just calls a
 * constructor with its arguments. Five methods carry @Singleton. provideFileHelper and
 * provideBaseService return a new object on every call. DaggerAppComponent reaches
 * provideServiceManager, provideHelper and provideCacheService through the ServiceModule_
 * factories and wraps them in DoubleCheck.
 */
package me.garverix.di;

import android.content.Context;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import me.garverix.capture.ChatRepository;
import me.garverix.capture.ChatRepositoryImpl;
import me.garverix.capture.LocationProvider;
import me.garverix.capture.ServiceHolder;
import me.garverix.capture.SmartLocationProvider;
import me.garverix.capture.UserPostsRepository;
import me.garverix.capture.UserPostsRepositoryImpl;
import me.garverix.services.database.DatabaseHelper;
import me.garverix.services.database.dao.ContactDao;
import me.garverix.services.database.dao.DaoFactory;
import me.garverix.services.database.dao.DaoFactoryImpl;
import me.garverix.services.database.dao.StickerDao;
import me.garverix.services.database.dao.VideoDao;
import me.garverix.services.network_service.api.v1.WaweHttpService;
import me.garverix.utils.file.FileDownloadManager;

@Module
public final class ServiceModule {
    @Singleton
    @Provides
    final ChatRepository provideServiceManager(Context context, ServiceHolder serviceHolder,
                                               DaoFactory database) {
        return new ChatRepositoryImpl(context, serviceHolder, database);
    }

    @Singleton
    @Provides
    final UserPostsRepository provideHelper(ServiceHolder serviceHolder) {
        return new UserPostsRepositoryImpl(serviceHolder);
    }

    @Singleton
    @Provides
    final ServiceHolder provideUserService(WaweHttpService waweHttpService, DaoFactory dao) {
        return new ServiceHolder(waweHttpService, dao);
    }

    @Singleton
    @Provides
    final LocationProvider provideResources(Context context) {
        return new SmartLocationProvider(context);
    }

    @Singleton
    @Provides
    final DaoFactory provideCacheService(ContactDao cache, StickerDao database, VideoDao storage) {
        return new DaoFactoryImpl(cache, database, storage);
    }

    /**
     * Unscoped: every call creates a separate FileDownloadManager.
     */
    @Provides
    final FileDownloadManager provideFileHelper() {
        return new FileDownloadManager();
    }

    /**
     * Unscoped: every call opens a new DatabaseHelper on the given context.
     */
    @Provides
    final DatabaseHelper provideBaseService(Context context) {
        return new DatabaseHelper(context);
    }
}
