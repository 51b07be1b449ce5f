/*
 * Sends each touch event to the activity's onRecordTouch only when mediaMode is video, the value
 * AddProveMediaSelectListener stores for mp4 items.
 */
package me.garverix.ui.activity;

import android.view.MotionEvent;
import android.view.View;

final class AddProveVideoTouchListenerB implements View.OnTouchListener {
    private final AddProveActivity activity;

    private AddProveVideoTouchListenerB(AddProveActivity addProveActivity) {
        this.activity = addProveActivity;
    }

    public static View.OnTouchListener create(AddProveActivity addProveActivity) {
        return new AddProveVideoTouchListenerB(addProveActivity);
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        AddProveActivity addProveActivity = this.activity;
        if (addProveActivity.mediaMode == "video") {
            addProveActivity.onRecordTouch(motionEvent);
        }
        // The event is never consumed, so other touch handling on the view still receives it.
        return false;
    }
}
