package me.garverix.ui.adapters.flow2;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import me.garverix.R;
import me.garverix.ui.views.video_view.WaweVideoLoadProgressBar;
import me.garverix.ui.views.video_view.WaweVideoPlayer;

/**
 * A long press shows the photo or plays the video. Releasing the finger restores the challenge
 * views and the action views.
 */
public final class VideoChallengeViewHolder extends ChallengeViewHolder {

    private WaweVideoLoadProgressBar progressBar;
    private WaweVideoPlayer videoPlayer;
    private FrameLayout challengeViews;

    public VideoChallengeViewHolder(View itemView, Context context) {
        super(itemView, context);

        progressBar = (WaweVideoLoadProgressBar) itemView.findViewById(R.id.flow_post_challenge_video_progress_bar);
        videoPlayer = (WaweVideoPlayer) itemView.findViewById(R.id.video_player_flow_challenge);
        challengeViews = (FrameLayout) itemView.findViewById(R.id.all_challenge_views);
        menuView.setVisibility(View.VISIBLE);

        itemView.setOnLongClickListener(this);
        itemView.setOnTouchListener(this);
    }

    /**
     * Challenge views return to VISIBLE here, while showPhoto makes them INVISIBLE. onTouch treats
     * INVISIBLE as the photo state, so it must not become GONE.
     */
    void showVideo() {
        detailsView.setVisibility(View.VISIBLE);
        challengeViews.setVisibility(View.VISIBLE);
        infoView.setVisibility(View.VISIBLE);
        thumbnailView.setVisibility(View.GONE);
    }

    void showPhoto() {
        thumbnailView.setVisibility(View.VISIBLE);
        challengeViews.setVisibility(View.INVISIBLE);
        actionsView.setVisibility(View.GONE);
        footerView.setVisibility(View.GONE);
    }

    @Override
    public void bind() {
        super.bind();

        // The thumbnail is loaded only for photo items without a video.
        if (item.hasPhoto && item.video == null) {
            // The request is half the screen width on both sides, so a 1080 px wide screen asks
            // for 540 by 540.
            int size = context.getResources()
                    .getDisplayMetrics().widthPixels / 2;

            com.b.a.g_2
                    .b(context)
                    .a(item.media.imageUrl)
                    .c()
                    .a(com.b.a.d.b.b_2.ALL)
                    .a(size, size)
                    .a(thumbnailView);
        }

        if (item.video != null) {
            videoPlayer.setWaweVideoLoadProgressBar(progressBar);
            // The player's start and stop callbacks drive the same two states as the touch
            // handling.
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
        // Items without a photo only get the overlay.
        if (this.item.hasPhoto) {
            infoView.setVisibility(View.GONE);

            if (this.item.video != null) {
                videoPlayer.loadVideo(getVideo());
            } else {
                showPhoto();
            }
        } else {
            overlayView.setVisibility(View.VISIBLE);
        }

        return super.onLongClick(view);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            // Down and move events go to the player for its sound button check.
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                videoPlayer.setMotionEventForDetectSoundBtn(event);
                break;
            case MotionEvent.ACTION_UP:
                // A release while the overlay is up either leaves the photo state or hides the
                // overlay.
                if (overlayView.getVisibility() == View.VISIBLE) {
                    if (challengeViews.getVisibility() == View.INVISIBLE) {
                        showVideo();

                        actionsView.setVisibility(View.VISIBLE);
                        if (hasFooter) {
                            footerView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        overlayView.setVisibility(View.GONE);
                    }

                    consumedTouch = true;
                } else if (challengeViews.getVisibility() == View.INVISIBLE) {
                    showVideo();
                    videoPlayer.stop();
                    consumedTouch = true;
                } else {
                    overlayView.setVisibility(View.GONE);
                }
                break;
        }

        // Returning false lets click and long-click handling still see the event. consumedTouch
        // marks that this release was already used.
        return false;
    }

}
