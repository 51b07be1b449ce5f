package me.garverix.ui.views.video_view;

import android.net.Uri;

import me.garverix.ui.views.video_view.WaweVideoPlayer.PlayerListener;

/**
 * What WaweVideoPlayer asks of the video view inside it; CustomVideoViewImpl implements it.
 */
public interface VideoControls {
    void setPlayerListener(PlayerListener playerListener);

    void setAutoPlay(boolean autoPlay);

    void setVideo(Uri uri);

    void show();

    void hide();

    void play();

    void pause();

    void stop();

    void seekTo(int ms);

    void mute();

    void unmute();
}
