/*
 * Handles the video delivered by VideoCache for WaweVideoPlayer. If play is still expected, it
 * hides the preview, ends the progress subscription, shows the video view and sound button, hides
 * the progress bar and passes the file path to the video view. If stop cleared the expectation in
 * the meantime, the result is dropped.
 */
package me.garverix.ui.views.video_view;

import android.net.Uri;
import android.view.View;

import me.garverix.utils.file.model.Video;

import rx.functions.Action1;

final class VideoLoadCallback implements Action1 {

    private final WaweVideoPlayer player;

    VideoLoadCallback(WaweVideoPlayer player) {
        this.player = player;
    }

    @Override
    public final void call(Object o) {
        WaweVideoPlayer player = this.player;
        Video video = (Video) o;

        if (player.playExpectation) {
            player.previewImage.setVisibility(View.GONE);

            // loadSubscription may already be cleared by an earlier load. Setting it to null makes
            // onDetachedFromWindow skip it.
            if (player.loadSubscription != null) {
                player.loadSubscription.unsubscribe();
            }
            player.loadSubscription = null;

            player.videoView.show();
            player.soundButton.setVisibility(View.VISIBLE);

            if(player.progressBar != null){
                // INVISIBLE keeps the bar's layout space while hiding it.
                player.progressBar.setVisibility(View.INVISIBLE);
            }

            player.videoView.setVideo(Uri.parse(video.getAbsolutePath()));
        }
    }
}
