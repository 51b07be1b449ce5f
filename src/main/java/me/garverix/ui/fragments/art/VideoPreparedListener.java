/*
 * Starts the gallery's video preview once the player is prepared: playback loops and begins muted,
 * and GalleryTouchListener unmutes it when the sound icon is touched.
 */
package me.garverix.ui.fragments.art;

import android.media.MediaPlayer;

final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
  private final ArtFragment fragment;

  private VideoPreparedListener(final ArtFragment fragment) {
    this.fragment = fragment;
  }

  public static MediaPlayer.OnPreparedListener create(final ArtFragment fragment) {
    return new VideoPreparedListener(fragment);
  }


  @Override // android.media.MediaPlayer.OnPreparedListener
  public final void onPrepared(MediaPlayer mediaPlayer) {
    final ArtFragment frag = this.fragment;
    mediaPlayer.setLooping(true);
    frag.previewVideoPlayer.mute();
    frag.previewVideoPlayer.start();
  }
}
