/*
 * Shows a challenge that may hold a photo or a video. bindView loads the photo with Glide for an
 * image-only post, or wires the player for a video. A long press shows the photo, starts the
 * video, or shows the hint when there is no image, and onTouch on release undoes whichever
 * happened. showPhoto marks media mode by setting challengeViews to INVISIBLE, showVideo restores
 * it, and onTouch tests that INVISIBLE state. The player's start and stop callbacks call the same
 * two helpers.
 */
package me.garverix.ui.adapters.flow2;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import me.garverix.R;
import me.garverix.ui.views.video_view.WaweVideoLoadProgressBar;
import me.garverix.ui.views.video_view.WaweVideoPlayer;

public final class VideoChallengeViewHolder extends ChallengeViewHolder {

    private WaweVideoLoadProgressBar progressBar;
    private WaweVideoPlayer videoPlayer;
    private FrameLayout challengeViews;

    public VideoChallengeViewHolder(View itemView, Context context) {
        super(itemView, context);

        progressBar = (WaweVideoLoadProgressBar) itemView.findViewById(R.id.flow_post_challenge_video_progress_bar);
        videoPlayer = (WaweVideoPlayer) itemView.findViewById(R.id.video_player_flow_challenge);
        challengeViews = (FrameLayout) itemView.findViewById(R.id.all_challenge_views);
        timerContainer.setVisibility(View.VISIBLE);

        // Long click starts the media and touch ends it on release, so this holder needs both
        // listeners.
        itemView.setOnLongClickListener(this);
        itemView.setOnTouchListener(this);
    }

    /**
     * This does not restore commentsButton or attrPanel; onTouch does that itself after calling
     * it.
     */
    void showVideo() {
        captionText.setVisibility(View.VISIBLE);
        challengeViews.setVisibility(View.VISIBLE);
        userInfoContainer.setVisibility(View.VISIBLE);
        postImage.setVisibility(View.GONE);
    }

    /**
     * INVISIBLE here, not GONE, is the state onTouch checks to know media is being shown.
     */
    void showPhoto() {
        postImage.setVisibility(View.VISIBLE);
        challengeViews.setVisibility(View.INVISIBLE);
        commentsButton.setVisibility(View.GONE);
        attrPanel.setVisibility(View.GONE);
    }

    @Override
    public void bindView() {
        super.bindView();

        // This runs after super.bindView and only for an image-only post; a post with a video gets
        // its player set up below instead.
        if (post.image != null && post.video == null) {
            // Half the screen width is used for both sides, for example 720 by 720 px on a 1440
            // px-wide display.
            int size = context.getResources()
                    .getDisplayMetrics().widthPixels / 2;

            com.bumptech.glide.Glide
                    .with(context)
                    .load(post.image.source)
                    .crossFade()
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                    .override(size, size)
                    .into(postImage);
        }

        if (post.video != null) {
            videoPlayer.setWaweVideoLoadProgressBar(progressBar);
            // A new listener is set on every bind of a video post: playback start switches to
            // photo mode and stop switches back.
            videoPlayer.setPlayerListener(new WaweVideoPlayer.PlayerListener() {
                @Override
                public void onPlayStarted() {
                    showPhoto();
                }

                @Override
                public void onPlayStopped() {
                    showVideo();
                }
            });
        }
    }

    @Override
    public boolean onLongClick(View view) {
        // With an image and a video, the video loads; with an image only, the photo shows at once;
        // with no image, the hint shows.
        if (this.post.image != null) {
            userInfoContainer.setVisibility(View.GONE);

            if (this.post.video != null) {
                videoPlayer.loadVideo(createVideo());
            } else {
                showPhoto();
            }
        } else {
            hintContainer.setVisibility(View.VISIBLE);
        }

        return super.onLongClick(view);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            // Down and move events go to setMotionEventForDetectSoundBtn so the player can see
            // them.
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                videoPlayer.setMotionEventForDetectSoundBtn(event);
                break;
            case MotionEvent.ACTION_UP:
                // If the hint is shown and media is showing, the layout is restored; if only the
                // hint is shown, it is hidden. Both cases mark suppressClick.
                if (hintContainer.getVisibility() == View.VISIBLE) {
                    if (challengeViews.getVisibility() == View.INVISIBLE) {
                        showVideo();

                        commentsButton.setVisibility(View.VISIBLE);
                        if (attrVisible) {
                            attrPanel.setVisibility(View.VISIBLE);
                        }
                    } else {
                        hintContainer.setVisibility(View.GONE);
                    }

                    suppressClick = true;
                } else if (challengeViews.getVisibility() == View.INVISIBLE) {
                    showVideo();
                    commentsButton.setVisibility(View.VISIBLE);
                    if (attrVisible) {
                        attrPanel.setVisibility(View.VISIBLE);
                    }
                    videoPlayer.stop();
                    suppressClick = true;
                } else {
                    // A plain release with nothing showing hides the hint and leaves suppressClick
                    // as it is.
                    hintContainer.setVisibility(View.GONE);
                }
                break;
        }

        // Returning false lets click and long-click handling still see the event. suppressClick
        // marks that this release was already used.
        return false;
    }

}
