/*
 * Handles the finger lift that follows a recording long press: while the activity is ready it
 * calls startCapture again, ends the subscription, hides the progress bar, clears ready and builds
 * the nickname text's drawing cache.
 */
package me.garverix.ui.activity;

import android.view.MotionEvent;
import android.view.View;

final class SharerRecordTouchListener implements View.OnTouchListener {
    private final SharerActivity activity;

    private SharerRecordTouchListener(SharerActivity sharerActivity) {
        this.activity = sharerActivity;
    }

    public static View.OnTouchListener create(SharerActivity sharerActivity) {
        return new SharerRecordTouchListener(sharerActivity);
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        SharerActivity sharerActivity = this.activity;
        switch (motionEvent.getAction()) {
            case 1:
                // ready is cleared here and in SharerVideoCallback, so only the first lift after a
                // long press reaches this block.
                if (sharerActivity.ready) {
                    sharerActivity.mediaController.startCapture(sharerActivity.taskHandler);
                    sharerActivity.subscription.unsubscribe();
                    sharerActivity.progressBar.setVisibility(8);
                    sharerActivity.ready = false;
                    sharerActivity.nickNameText.buildDrawingCache();
                }
                break;
            default:
                break;
        }
        // Returning false leaves the event unconsumed for the panel's other handling.
        return false;
    }
}
