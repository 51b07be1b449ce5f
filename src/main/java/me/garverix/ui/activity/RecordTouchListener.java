/*
 * Passes each touch on the shot button, installed once recording starts, to host.onRecordTouch,
 * and returns that result as whether the event is consumed.
 */
package me.garverix.ui.activity;

import android.view.MotionEvent;
import android.view.View;

final class RecordTouchListener implements View.OnTouchListener
{
    private final MomentCameraFragment host;

    private RecordTouchListener(MomentCameraFragment host)
    {
        this.host = host;
    }

    public static View.OnTouchListener create(MomentCameraFragment host)
    {
        return new RecordTouchListener(host);
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent)
    {
        return host.onRecordTouch(motionEvent);
    }
}
