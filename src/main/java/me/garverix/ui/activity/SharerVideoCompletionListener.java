/*
 * When playback finishes, hides the video view and shows the play container again.
 */
package me.garverix.ui.activity;

import android.media.MediaPlayer;

final class SharerVideoCompletionListener implements MediaPlayer.OnCompletionListener {
    private final SharerActivity activity;

    private SharerVideoCompletionListener(SharerActivity sharerActivity) {
        this.activity = sharerActivity;
    }

    public static MediaPlayer.OnCompletionListener create(SharerActivity sharerActivity) {
        return new SharerVideoCompletionListener(sharerActivity);
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        SharerActivity sharerActivity = this.activity;
        sharerActivity.videoView.setVisibility(8);
        // SharerShowVideoClickListener reverses these two steps, so playback and the play
        // container alternate.
        sharerActivity.showPlayContainer();
    }
}
