/*
 * Share button handler that records which target was chosen on the activity and then starts
 * sharing.
 */
package me.garverix.ui.activity;

import android.view.View;

final class SharerFacebookClickListener implements View.OnClickListener {
    private final SharerActivity activity;

    private SharerFacebookClickListener(SharerActivity sharerActivity) {
        this.activity = sharerActivity;
    }

    public static View.OnClickListener create(SharerActivity sharerActivity) {
        return new SharerFacebookClickListener(sharerActivity);
    }

    @Override
    public final void onClick(View view) {
        SharerActivity sharerActivity = this.activity;
        // shareVideo takes no argument, so shareTarget must be written first for the choice to be
        // available to it.
        sharerActivity.shareTarget = "facebook";
        sharerActivity.shareVideo();
    }
}
