/*
 * Share button handler that sets the activity's shareTarget and then invokes shareVideo.
 */
package me.garverix.ui.activity;

import android.view.View;

final class SharerTwitterClickListener implements View.OnClickListener {
    private final SharerActivity activity;

    private SharerTwitterClickListener(SharerActivity sharerActivity) {
        this.activity = sharerActivity;
    }

    public static View.OnClickListener create(SharerActivity sharerActivity) {
        return new SharerTwitterClickListener(sharerActivity);
    }

    @Override
    public final void onClick(View view) {
        SharerActivity sharerActivity = this.activity;
        // Each share button writes a different string to the same field; the last write before
        // shareVideo decides the target.
        sharerActivity.shareTarget = "twitter";
        sharerActivity.shareVideo();
    }
}
