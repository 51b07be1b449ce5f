/*
 * Starts playback once the sharer's video view is prepared.
 */
package me.garverix.ui.activity;

import android.media.MediaPlayer;

final class SharerVideoPreparedListener implements MediaPlayer.OnPreparedListener {
    private final SharerActivity activity;

    private SharerVideoPreparedListener(SharerActivity sharerActivity) {
        this.activity = sharerActivity;
    }

    public static MediaPlayer.OnPreparedListener create(SharerActivity sharerActivity) {
        return new SharerVideoPreparedListener(sharerActivity);
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        SharerActivity sharerActivity = this.activity;
        // setZOrderMediaOverlay(true) places this view's surface above other surface views in the
        // window, such as the camera preview, while still behind the window itself.
        sharerActivity.videoView.setZOrderMediaOverlay(true);
        sharerActivity.videoView.start();
    }
}
