/*
 * Handles touches on a video row's focus area. Lifting or cancelling stops playback and asks the
 * callback to refresh. Moves during playback go to the player, and other events let parents
 * intercept again.
 */
package me.garverix.ui.adapters.chat.holders;

import android.view.MotionEvent;
import android.view.View;

final class VideoTouchListener implements View.OnTouchListener {

    private final VideoMessageHolder holder;

    private VideoTouchListener(final VideoMessageHolder holder) {
        this.holder = holder;
    }

    public static View.OnTouchListener create(final VideoMessageHolder holder) {
        return new VideoTouchListener(holder);
    }

    @Override
    public final boolean onTouch(final View view, final MotionEvent event) {

        // Releasing the finger stops playback; moving while playing is passed to the player
        if (event.getAction() == MotionEvent.ACTION_UP ||
                event.getAction() == MotionEvent.ACTION_CANCEL) {

            holder.videoPlayer.stop();
            holder.callback.onRefresh();
            // Stops parents such as the list from taking over the rest of this gesture.
            holder.focusArea.requestDisallowInterceptTouchEvent(true);

        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {

            if (holder.playing) {
                // The move event is handed to the player for its sound control.
                holder.videoPlayer.setMotionEventForDetectSoundBtn(event);
                holder.focusArea.requestDisallowInterceptTouchEvent(true);
            }

        } else {
            // A down or other action lets parents intercept again, so scrolling can still start
            // from this row.
            holder.focusArea.requestDisallowInterceptTouchEvent(false);
        }

        // Returning false leaves the event unconsumed, so the view's own handling, including the
        // long press that starts the video, still sees it.
        return false;
    }

}
