/*
 * Handler for the more-sharing button: writes more_share into shareTarget and calls shareVideo.
 */
package me.garverix.ui.activity;

import android.view.View;

final class SharerMoreClickListener implements View.OnClickListener {
    private final SharerActivity activity;

    private SharerMoreClickListener(SharerActivity sharerActivity) {
        this.activity = sharerActivity;
    }

    public static View.OnClickListener create(SharerActivity sharerActivity) {
        return new SharerMoreClickListener(sharerActivity);
    }

    @Override
    public final void onClick(View view) {
        SharerActivity sharerActivity = this.activity;
        // shareVideo is called with no arguments, so the field has to hold the new target before
        // that call.
        sharerActivity.shareTarget = "more_share";
        sharerActivity.shareVideo();
    }
}
