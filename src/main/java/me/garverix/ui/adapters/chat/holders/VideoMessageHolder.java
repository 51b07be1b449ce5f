/*
 * Binds a video message row and holds the state its helper listeners share. A long press on the
 * focus area loads the video into the player. Touches stop playback or forward moves to the
 * player. The player listener swaps the player with the thumbnail and play icon and updates the
 * playing flag. Each bind also sizes the thumbnail after layout and loads its preview when the
 * thumbnail is empty.
 */
package me.garverix.ui.adapters.chat.holders;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;

import me.garverix.R;
import me.garverix.WaweApp;
import me.garverix.live_chat.models.Message;
import me.garverix.ui.adapters.chat.MessagesAdapter;
import me.garverix.ui.views.video_view.WaweVideoLoadProgressBar;
import me.garverix.ui.views.video_view.WaweVideoPlayer;

public final class VideoMessageHolder extends MessageViewHolder {

    private final WaweVideoLoadProgressBar loadProgressBar;
    FrameLayout focusArea;
    WaweVideoPlayer videoPlayer;
    AppCompatImageView thumbnailView;
    final AppCompatImageView playIcon;
    /**
     * Set when playback starts and cleared when it stops; the touch listener forwards moves only
     * while it is true.
     */
    boolean playing;
    /**
     * Adapter callback, told onLoadMore on a long press and onRefresh when a touch ends.
     */
    MessagesAdapter.MessageActionListener callback;

    public VideoMessageHolder(
            final Context context,
            final View itemView,
            final MessagesAdapter.MessageActionListener callback
    ) {
        super(context, itemView);
        WaweApp.getAppComponent().inject(this);
        loadProgressBar = (WaweVideoLoadProgressBar) itemView.findViewById(
                R.id.lc_video_load_progress_bar
        );
        thumbnailView = (AppCompatImageView) itemView.findViewById(R.id.lc_video_message_image_view);
        videoPlayer = (WaweVideoPlayer) itemView.findViewById(R.id.lc_message_video_video_view);
        focusArea = (FrameLayout) itemView.findViewById(R.id.focusable_area);
        this.callback = callback;
        playIcon = (AppCompatImageView) itemView.findViewById(R.id.lc_message_video_play_icon);
    }

    @Override
    public final void bind(final Message message) {

        bindCommon(message);

        // A fresh listener per bind captures the current message and replaces any listener set
        // earlier.
        focusArea.setOnLongClickListener(
                VideoLongClickListener.create(this, message)
        );

        focusArea.setOnTouchListener(
                VideoTouchListener.create(this)
        );

        // The progress bar and a new player listener tied to this holder are handed to the player
        // on every bind.
        videoPlayer.setWaweVideoLoadProgressBar(loadProgressBar);
        videoPlayer.setPlayerListener(new VideoPlayerListener(this));
        descriptionView.setText("SENT VIDEO");
        thumbnailView.getViewTreeObserver().addOnGlobalLayoutListener(
                new VideoLayoutListener(this, message)
        );

        if (thumbnailView.getDrawable() == null) {

            Glide.with(context)
                    .load(message.getMedia().getMediaImage().getSource())
                    .thumbnail(0.3f)
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESULT)
                    .into(thumbnailView);
        }

        // The player starts hidden behind the thumbnail until onPlayStarted shows it.
        videoPlayer.setVisibility(View.INVISIBLE);
        // Held out of recycling so the player, listeners and thumbnail stay with this message.
        setIsRecyclable(false);
    }
}
