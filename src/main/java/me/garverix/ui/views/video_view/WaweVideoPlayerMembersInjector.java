/*
 * Dagger members injector for WaweVideoPlayer. It runs the FrameLayout injector first, then fills
 * fileManager and videoCache from their providers. Instances come from create, and the providers
 * are asked again on every injectMembers call.
 */
package me.garverix.ui.views.video_view;

import android.widget.FrameLayout;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.garverix.services.video_services.VideoCache;
import me.garverix.utils.file.FileDownloadManager;

public final class WaweVideoPlayerMembersInjector implements MembersInjector<WaweVideoPlayer> {

  private final MembersInjector<FrameLayout> baseInjector;
  private final Provider<FileDownloadManager> fileManagerProvider;
  private final Provider<VideoCache> videoCacheProvider;

  private WaweVideoPlayerMembersInjector(
      MembersInjector<FrameLayout> baseInjector,
      Provider<FileDownloadManager> fileManagerProvider,
      Provider<VideoCache> videoCacheProvider) {
    // These checks run only when JVM assertions are enabled; otherwise a null argument is stored
    // as is.
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert fileManagerProvider != null;
    this.fileManagerProvider = fileManagerProvider;
    assert videoCacheProvider != null;
    this.videoCacheProvider = videoCacheProvider;
  }

  public static MembersInjector<WaweVideoPlayer> create(
      MembersInjector<FrameLayout> baseInjector,
      Provider<FileDownloadManager> fileManagerProvider,
      Provider<VideoCache> videoCacheProvider) {
    return new WaweVideoPlayerMembersInjector(baseInjector, fileManagerProvider, videoCacheProvider);
  }

  @Override
  public final void injectMembers(WaweVideoPlayer instance) {
    // A null target is rejected before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base class members are injected before this class's own fields.
    baseInjector.injectMembers(instance);
    instance.fileManager = fileManagerProvider.get();
    instance.videoCache = videoCacheProvider.get();
  }
}
