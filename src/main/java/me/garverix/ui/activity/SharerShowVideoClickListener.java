/*
 * Replay handler: shows the video view, loads finalVideoPath into it and hides the play container.
 */
package me.garverix.ui.activity;

import android.net.Uri;
import android.view.View;

final class SharerShowVideoClickListener implements View.OnClickListener {
    private final SharerActivity activity;

    private SharerShowVideoClickListener(SharerActivity sharerActivity) {
        this.activity = sharerActivity;
    }

    public static View.OnClickListener create(SharerActivity sharerActivity) {
        return new SharerShowVideoClickListener(sharerActivity);
    }

    @Override
    public final void onClick(View view) {
        SharerActivity sharerActivity = this.activity;
        sharerActivity.videoView.setVisibility(0);
        // Nothing here calls start; SharerVideoPreparedListener is where start is called once a
        // player is prepared.
        sharerActivity.videoView.setVideoURI(Uri.parse(sharerActivity.finalVideoPath));
        sharerActivity.playContainer.setVisibility(8);
    }
}
