/*
 * Binds a video moment. bindView loads the blurred preview through a Glide target kept in
 * previewTarget, then gives the player its progress bar and a listener. A long press hides the
 * caption and footer, notifies longPressListener and loads the video. On every release, onTouch
 * stops the player and shows the caption again. The player's start callback hides the preview; its
 * stop callback shows it again, restores the footer when attrVisible is set and marks
 * suppressClick.
 */
package me.garverix.ui.adapters.flow2;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;

import me.garverix.R;
import me.garverix.ui.views.video_view.WaweVideoLoadProgressBar;
import me.garverix.ui.views.video_view.WaweVideoPlayer;

/**
 * Shows a preview in blurImage. Playback runs only while the item is long-pressed.
 */
public final class VideoMomentViewHolder extends BaseHolder implements View.OnTouchListener {

    private WaweVideoPlayer videoPlayer;
    private WaweVideoLoadProgressBar progressBar;
    /**
     * The target is kept so a rebind can clear the previous preview request before starting the
     * next one.
     */
    private com.bumptech.glide.request.target.SimpleTarget previewTarget;

    public VideoMomentViewHolder(View itemView, Context context) {
        super(context, itemView);
        videoPlayer = (WaweVideoPlayer) itemView.findViewById(R.id.video_player_flow_moment);
        progressBar = (WaweVideoLoadProgressBar) itemView.findViewById(R.id.video_progress_bar);

        itemView.setOnTouchListener(this);
    }

    @Override
    public void bindView() {
        // For example, a 1080 px-wide screen gives a 540 by 540 px preview.
        int size = context.getResources().getDisplayMetrics().widthPixels / 2;
        // A post with a null image throws NullPointerException here. The URL string is passed to
        // Glide as it is.
        String previewUrl = this.post.image.sourceBlurred;
        if (previewTarget != null) {
            com.bumptech.glide.Glide.clear(previewTarget);
        }

        com.bumptech.glide.Glide
                .with(context)
                .load(previewUrl)
                .asBitmap()
                .thumbnail(0.2F)
                .format(com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888)
                .centerCrop()
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                .into(previewTarget = new com.bumptech.glide.request.target.SimpleTarget(size, size) {
                    @Override
                    public void onResourceReady(Object resource, com.bumptech.glide.request.animation.GlideAnimation glideAnimation) {
                        Bitmap bitmap = (Bitmap) resource;
                        // blurImage's visibility is left alone here; the player callbacks control
                        // it.
                        blurImage.setImageBitmap(bitmap);
                    }
                });

        videoPlayer.setWaweVideoLoadProgressBar(progressBar);
        videoPlayer.setPlayerListener(new WaweVideoPlayer.PlayerListener() {
            @Override
            public void onPlayStarted() {
                blurImage.setVisibility(View.GONE);
            }

            @Override
            public void onPlayStopped() {
                // Because of the GONE check, only a stop after a started playback restores the
                // preview and marks suppressClick.
                if (blurImage.getVisibility() == View.GONE) {
                    blurImage.setVisibility(View.VISIBLE);

                    if (attrVisible) {
                        attrPanel.setVisibility(View.VISIBLE);
                    }

                    suppressClick = true;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(v, post);
        }

        super.onClick(v);
    }

    @Override
    public boolean onLongClick(View v) {
        captionText.setVisibility(View.GONE);
        attrPanel.setVisibility(View.GONE);

        if (longPressListener != null) {
            longPressListener.onLongPress();
        }

        // Playback starts through loadVideo, and onPlayStarted then hides the preview.
        videoPlayer.loadVideo(createVideo());

        return super.onLongClick(v);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // The player is stopped on every release, long press or not. The footer is left to
                // onPlayStopped.
                videoPlayer.stop();
                captionText.setVisibility(View.VISIBLE);
                break;
        }

        // Down and move events go to setMotionEventForDetectSoundBtn so the player can see them.
        if (event.getAction() == MotionEvent.ACTION_DOWN ||
                event.getAction() == MotionEvent.ACTION_MOVE) {
            videoPlayer.setMotionEventForDetectSoundBtn(event);
        }

        return false;
    }

}
