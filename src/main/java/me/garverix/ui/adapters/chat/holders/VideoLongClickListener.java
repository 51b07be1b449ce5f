/*
 * Starts a video message on a long press by loading the message's video into the holder's player,
 * then calls the holder's callback with onLoadMore.
 */
package me.garverix.ui.adapters.chat.holders;

import android.view.View;

import me.garverix.live_chat.models.Message;
import me.garverix.utils.file.model.Video;

final class VideoLongClickListener implements View.OnLongClickListener {

    private final VideoMessageHolder holder;
    private final Message message;

    private VideoLongClickListener(
            final VideoMessageHolder holder,
            final Message message
    ) {
        this.holder = holder;
        this.message = message;
    }

    public static View.OnLongClickListener create(
            final VideoMessageHolder holder,
            final Message message
    ) {
        return new VideoLongClickListener(holder, message);
    }

    @Override
    public boolean onLongClick(View v) {

        // The Video is built from the media's URI, the message id and a fixed tag string.
        holder.videoPlayer.loadVideo(new Video(
                message.getMedia().getVideoUri(),
                message.getId(), "live_chat_video"
        ));

        holder.callback.onLoadMore();

        // Returning false leaves the long press unconsumed, so other handling for it still runs.
        return false;
    }


}
