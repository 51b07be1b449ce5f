/*
 * Drives the slide-to-cancel gesture on the audio record button by reading touch events and
 * changing fields on the owning DialogActivity. A press stores the starting raw X; while
 * recording, moving left drags slideToCancelAudioLayout with the finger, and passing the middle of
 * the screen cancels. Lifting the finger while still recording stops the recorder normally. Each
 * stop clears isRecordingAudio, so one recording is stopped once, by either a release or a cancel.
 */
package me.garverix.ui.activity.live_chat;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

final class AudioButtonTouchListener implements View.OnTouchListener
{
    private final DialogActivity activity;
    private final int screenWidth;

    private AudioButtonTouchListener(DialogActivity activity, int screenWidth)
    {
        this.activity = activity;
        this.screenWidth = screenWidth;
    }

    public static View.OnTouchListener create(DialogActivity activity, int screenWidth)
    {
        return new AudioButtonTouchListener(activity, screenWidth);
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent)
    {
        final DialogActivity activity = this.activity;
        final int screenWidth = this.screenWidth;

        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The raw X of the press is kept in touchStartY; the move branch measures the
                // leftward drag from it.
                activity.touchStartY = motionEvent.getRawX();
                break;
            case MotionEvent.ACTION_UP:
                Log.d("DialogActivity", "audio button Action UP ");
                // The recorder is stopped only if the cancel branch has not already stopped it
                // during this gesture.
                if (activity.isRecordingAudio) {
                    activity.slideCancelLayout(false);
                    activity.audioRecorder.stop(true);
                    activity.isRecordingAudio = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (activity.isRecordingAudio) {
                    // The layout only follows leftward drags: starting at x=900 and moving to
                    // x=700 sets translation -200, while moving right leaves it unchanged.
                    if (motionEvent.getRawX() < activity.touchStartY) {
                        activity.slideToCancelAudioLayout.setTranslationX(motionEvent.getRawX() - activity.touchStartY);
                    }

                    // Dragging past the middle of the screen ends the slide-to-cancel gesture
                    if (motionEvent.getRawX() < screenWidth / 2) {
                        activity.slideCancelLayout(true);
                        activity.audioRecorder.stop(false);
                        activity.isRecordingAudio = false;
                    }
                }
                break;
        }
        // Returning false leaves the event unconsumed, so the button's own handling still runs.
        return false;
    }


}
