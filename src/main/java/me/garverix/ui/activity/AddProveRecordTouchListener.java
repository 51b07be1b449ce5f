/*
 * Starts one capture on the activity's camera helper when a finger lifts from the shot button,
 * then detaches itself from that button.
 */
package me.garverix.ui.activity;

import android.view.MotionEvent;
import android.view.View;

final class AddProveRecordTouchListener implements View.OnTouchListener {
    private final AddProveActivity activity;

    private AddProveRecordTouchListener(AddProveActivity addProveActivity) {
        this.activity = addProveActivity;
    }

    public static View.OnTouchListener create(AddProveActivity addProveActivity) {
        return new AddProveRecordTouchListener(addProveActivity);
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        AddProveActivity addProveActivity = this.activity;
        switch (motionEvent.getAction()) {
            // Action 1 is MotionEvent.ACTION_UP; other actions do nothing, and returning true
            // consumes every event so the button keeps receiving the gesture.
            case 1:
                addProveActivity.cameraHelper.startCapture(addProveActivity.shotCallback);
                // With the listener removed, further lifts on the button start no further capture.
                addProveActivity.shotButton.setOnTouchListener(null);
                break;
            default:
                break;
        }
        return true;
    }
}
