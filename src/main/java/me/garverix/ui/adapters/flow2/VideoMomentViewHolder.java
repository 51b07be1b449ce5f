package me.garverix.ui.adapters.flow2;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;

import me.garverix.R;
import me.garverix.ui.views.video_view.WaweVideoLoadProgressBar;
import me.garverix.ui.views.video_view.WaweVideoPlayer;

/**
 * Shows a preview in photoView. Playback runs only while the item is long-pressed.
 */
public final class VideoMomentViewHolder extends BaseHolder implements View.OnTouchListener {

    private WaweVideoPlayer videoPlayer;
    private WaweVideoLoadProgressBar progressBar;

    public VideoMomentViewHolder(View itemView, Context context) {
        super(context, itemView);
        videoPlayer = (WaweVideoPlayer) itemView.findViewById(R.id.video_player_flow_moment);
        progressBar = (WaweVideoLoadProgressBar) itemView.findViewById(R.id.video_progress_bar);

        itemView.setOnTouchListener(this);
    }

    @Override
    public void bind() {
        // Half the screen width, for example 540 on a 1080 px screen.
        int size = context.getResources().getDisplayMetrics().widthPixels / 2;
        String previewUrl = this.item.media.previewUrl;

        com.b.a.g_2
                .b(context)
                .a(previewUrl)
                .j()
                .a(0.2F)
                .a(com.b.a.d.a_2.PREFER_ARGB_8888)
                .a()
                .a(com.b.a.d.b.b_2.ALL)
                .a(new com.b.a.h.b.g_2(size, size) {
                    @Override
                    public void a(Object resource, com.b.a.h.a.c_2 glideAnimation) {
                        Bitmap bitmap = (Bitmap) resource;
                        photoView.setImageBitmap(bitmap);
                    }
                });

        videoPlayer.setWaweVideoLoadProgressBar(progressBar);
        videoPlayer.setPlayerListener(new WaweVideoPlayer.PlayerListener() {
            @Override
            public void onPlayStarted() {
                // The preview is hidden while the video plays.
                photoView.setVisibility(View.GONE);
            }

            @Override
            public void onPlayStopped() {
                // The preview is restored only once per playback, and that marks the touch as
                // consumed.
                if (photoView.getVisibility() == View.GONE) {
                    photoView.setVisibility(View.VISIBLE);

                    if (hasFooter) {
                        footerView.setVisibility(View.VISIBLE);
                    }

                    consumedTouch = true;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onItemClick(v, item);
        }

        super.onClick(v);
    }

    @Override
    public boolean onLongClick(View v) {
        detailsView.setVisibility(View.GONE);
        footerView.setVisibility(View.GONE);

        if (longClickListener != null) {
            longClickListener.onItemLongClick();
        }

        // The video loads only after details and footer are hidden, so playback starts on a bare
        // item.
        videoPlayer.loadVideo(getVideo());

        return super.onLongClick(v);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // Any release stops playback and brings the details back.
                videoPlayer.stop();
                detailsView.setVisibility(View.VISIBLE);
                break;
        }

        // Down and move events reach the player for the sound button check.
        if (event.getAction() == MotionEvent.ACTION_DOWN ||
                event.getAction() == MotionEvent.ACTION_MOVE) {
            videoPlayer.setMotionEventForDetectSoundBtn(event);
        }

        // Returning false keeps click and long-click handling active.
        return false;
    }

}
