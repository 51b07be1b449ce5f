/*
 * Dagger factory that builds a VideoCache from a VideoDao provider and a FileDownloadManager
 * provider, asking both providers for values on every get.
 */
package me.garverix.services.video_services;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.garverix.services.database.dao.VideoDao;
import me.garverix.utils.file.FileDownloadManager;

public final class VideoCache_Factory implements Factory<VideoCache> {
  private final Provider<VideoDao> cacheDaoProvider;
  private final Provider<FileDownloadManager> fileDownloaderProvider;

  public VideoCache_Factory(
      Provider<VideoDao> cacheDaoProvider,
      Provider<FileDownloadManager> fileDownloaderProvider) {  
    // These asserts take effect only when the JVM runs with assertions enabled.
    assert cacheDaoProvider != null;
    this.cacheDaoProvider = cacheDaoProvider;
    assert fileDownloaderProvider != null;
    this.fileDownloaderProvider = fileDownloaderProvider;
  }

  @Override
  public final VideoCache get() {  
    // Each call builds a new VideoCache, whose constructor again replaces the downloader's
    // manager.
    return new VideoCache(cacheDaoProvider.get(), fileDownloaderProvider.get());
  }

  public static Factory<VideoCache> create(
      Provider<VideoDao> cacheDaoProvider,
      Provider<FileDownloadManager> fileDownloaderProvider) {  
    return new VideoCache_Factory(cacheDaoProvider, fileDownloaderProvider);
  }
}
