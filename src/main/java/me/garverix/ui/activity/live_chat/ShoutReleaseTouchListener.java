/*
 * When the finger lifts off the shout button, this starts the video capture with the activity's
 * cropCallback. It then removes itself from the button, so each installed listener starts capture
 * once.
 */
package me.garverix.ui.activity.live_chat;

import android.view.MotionEvent;
import android.view.View;

final class ShoutReleaseTouchListener implements View.OnTouchListener
{
    private final MediaActivity activity;

    private ShoutReleaseTouchListener(MediaActivity activity)
    {
        this.activity = activity;
    }

    public static View.OnTouchListener create(MediaActivity activity)
    {
        return new ShoutReleaseTouchListener(activity);
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent)
    {
        MediaActivity activity = this.activity;

        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_UP:
                activity.videoRecorder.startCapture(activity.cropCallback);
                activity.btnShout.setOnTouchListener(null);
                // Returning false leaves the release for the button's other handlers.
                activity.progressTicks = 11;
                break;
        }
        return false;
    }
}
