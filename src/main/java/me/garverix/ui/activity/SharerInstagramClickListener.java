/*
 * Share button handler: stores its share target string on the activity, then calls shareVideo.
 */
package me.garverix.ui.activity;

import android.view.View;

final class SharerInstagramClickListener implements View.OnClickListener {
    private final SharerActivity activity;

    private SharerInstagramClickListener(SharerActivity sharerActivity) {
        this.activity = sharerActivity;
    }

    public static View.OnClickListener create(SharerActivity sharerActivity) {
        return new SharerInstagramClickListener(sharerActivity);
    }

    @Override
    public final void onClick(View view) {
        SharerActivity sharerActivity = this.activity;
        // The target travels through the shareTarget field because shareVideo takes no parameters,
        // so this write must come first.
        sharerActivity.shareTarget = "instagram";
        sharerActivity.shareVideo();
    }
}
