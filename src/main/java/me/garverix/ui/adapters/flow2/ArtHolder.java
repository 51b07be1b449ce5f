/*
 * Binds an art post into a feed card whose poster image can give way to a video while the user
 * holds a finger on it. A long press loads the post's video into the player, or shows a hint when
 * the post has none. When the finger lifts or the gesture is cancelled, the touch listener stops
 * and unmutes the player. The player's listener swaps the play icon and poster as playback starts
 * and stops. Short taps toggle the gradients and play icon here, then the attribute panel in
 * BaseHolder.
 */
package me.garverix.ui.adapters.flow2;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import me.garverix.R;
import me.garverix.ui.views.video_view.WaweVideoLoadProgressBar;
import me.garverix.ui.views.video_view.WaweVideoPlayer;

public final class ArtHolder extends BaseHolder implements View.OnLongClickListener,
        View.OnTouchListener {

    private final WaweVideoLoadProgressBar progressBar;
    final AppCompatImageView playIcon;
    private WaweVideoPlayer videoPlayer;
    private FrameLayout hintContainer;
    private FrameLayout upGradient;
    private FrameLayout downGradient;

    public ArtHolder(final View itemView, Context context) {
        super(context, itemView);
        videoPlayer = (WaweVideoPlayer) itemView.findViewById(R.id.video_player_flow_art);
        progressBar = (WaweVideoLoadProgressBar) itemView.findViewById(R.id.flow_art_video_load_progress_bar);
        hintContainer = (FrameLayout) itemView.findViewById(R.id.flow_art_hint_container);
        upGradient = (FrameLayout) itemView.findViewById(R.id.art_post_up_gradient);
        downGradient = (FrameLayout) itemView.findViewById(R.id.art_post_down_gradient);
        playIcon = (AppCompatImageView) itemView.findViewById(R.id.art_post_play_icon);

        // BaseHolder's constructor already registers this holder for clicks and long clicks on the
        // item, so a tap lands in the overriding onClick below, which chains to
        // BaseHolder.onClick.
        itemView.setOnTouchListener(this);
        itemView.setOnClickListener(this);
    }

    @Override
    public final void bindView() {
        postImage.setVisibility(View.VISIBLE);
        int widthPixels = context.getResources().getDisplayMetrics().widthPixels;
        // Video posts get a square frame as wide as the screen. The progress bar is handed to the
        // player, and a listener hides the play icon and poster once playback starts and brings
        // them back when it stops.
        if (post.video != null) {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(widthPixels, widthPixels);
            itemFrame.setLayoutParams(params);
            videoPlayer.setWaweVideoLoadProgressBar(progressBar);
            videoPlayer.setPlayerListener(new WaweVideoPlayer.PlayerListener() {
                @Override
                public final void onPlayStarted() {
                    if (playIcon.getVisibility() == View.VISIBLE) {
                        playIcon.setVisibility(View.GONE);
                    }
                    postImage.setVisibility(View.GONE);
                }

                @Override
                public final void onPlayStopped() {
                    if (playIcon.getVisibility() == View.GONE) {
                        playIcon.setVisibility(View.VISIBLE);
                    }
                    postImage.setVisibility(View.VISIBLE);
                }
            });
            // Half the screen width is the decode size, e.g. 540 x 540 px on a 1080 px display,
            // and thumbnail(0.2f) shows a one-fifth-size preview while the full image loads.
            int sideSize = context.getResources().getDisplayMetrics().widthPixels / 2;
            com.bumptech.glide.Glide.with(context)
                    .load(post.image.source)
                    .thumbnail(0.2f)
                    .crossFade()
                    .centerCrop()
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                    .override(sideSize, sideSize)
                    .into(postImage);
        }
        // This load runs for every post, video or not, without centre cropping, into the same
        // image view as the load above.
        int sideSize = context.getResources().getDisplayMetrics().widthPixels / 2;
        com.bumptech.glide.Glide.with(context)
                .load(post.image.source)
                .thumbnail(0.2f)
                .crossFade()
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                .override(sideSize, sideSize)
                .into(postImage);
    }

    @Override
    public final void onClick(View view) {
        if (this.itemClickListener != null) {
            this.itemClickListener.onItemClick(view, this.post);
        }

        // The two gradients switch together, keyed on the top one's visibility.
        if (upGradient.getVisibility() == View.VISIBLE) {
            upGradient.setVisibility(View.GONE);
            downGradient.setVisibility(View.GONE);
        } else {
            upGradient.setVisibility(View.VISIBLE);
            downGradient.setVisibility(View.VISIBLE);
        }

        // An INVISIBLE icon matches neither branch and is left as it is.
        if (playIcon.getVisibility() == View.VISIBLE) {
            playIcon.setVisibility(View.GONE);
        } else if (playIcon.getVisibility() == View.GONE) {
            playIcon.setVisibility(View.VISIBLE);
        }
        super.onClick(view);
    }

    @Override
    public final boolean onLongClick(View view) {
        // Hiding the panel and gradients keeps them off the video, but attrVisible stays set, so
        // onTouch can bring the panel back when the finger lifts.
        if (attrPanel.getVisibility() == View.VISIBLE) {
            attrPanel.setVisibility(View.GONE);
            downGradient.setVisibility(View.GONE);
            upGradient.setVisibility(View.GONE);
        }
        if (this.longPressListener != null) {
            this.longPressListener.onLongPress();
        }
        if (post.video != null) {
            videoPlayer.loadVideo(createVideo());
        } else {
            hintContainer.setVisibility(View.VISIBLE);
        }
        // BaseHolder returns false, so the long press is not consumed and Android still delivers a
        // click when the finger lifts.
        return super.onLongClick(view);
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (this.videoPlayer != null) {
            // DOWN and MOVE pass the event to the player for its sound button. UP and CANCEL end
            // the hold: they hide the hint, stop and unmute the player, and reopen the panel if it
            // was open before the long press.
            switch (motionEvent.getAction()) {

                case MotionEvent.ACTION_DOWN:
                    videoPlayer.setMotionEventForDetectSoundBtn(motionEvent);
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    hintContainer.setVisibility(View.GONE);
                    videoPlayer.stop();
                    videoPlayer.unmute();
                    if (attrVisible) {
                        attrPanel.setVisibility(View.VISIBLE);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    videoPlayer.setMotionEventForDetectSoundBtn(motionEvent);
                    break;
            }
        }
        // Returning false leaves the event unconsumed, so the view's own click and long-press
        // detection still sees the whole gesture.
        return false;
    }
}
