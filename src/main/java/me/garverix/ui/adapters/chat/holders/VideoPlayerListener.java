/*
 * Keeps a video row's views in step with playback, showing the player while it plays and the
 * thumbnail with its play icon otherwise.
 */
package me.garverix.ui.adapters.chat.holders;

import android.view.View;

import me.garverix.ui.views.video_view.WaweVideoPlayer;

/**
 * Swaps between the player and the thumbnail as playback starts and stops.
 */
final class VideoPlayerListener implements WaweVideoPlayer.PlayerListener {

    private final VideoMessageHolder holder;

    VideoPlayerListener(final VideoMessageHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onPlayStarted() {

        holder.videoPlayer.setVisibility(View.VISIBLE);
        holder.thumbnailView.setVisibility(View.INVISIBLE);
        holder.playIcon.setVisibility(View.INVISIBLE);
        // The touch listener reads this flag to decide whether moves go to the player.
        holder.playing = true;
    }

    @Override
    public final void onPlayStopped() {

        holder.videoPlayer.setVisibility(View.INVISIBLE);
        holder.thumbnailView.setVisibility(View.VISIBLE);
        holder.playIcon.setVisibility(View.VISIBLE);
        // Cleared so later moves are no longer forwarded to the player.
        holder.playing = false;
    }

}
