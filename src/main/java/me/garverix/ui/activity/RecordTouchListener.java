package me.garverix.ui.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Routes every touch on the record button to host.onRecordTouch. Its return value decides whether
 * the event is consumed.
 */
final class RecordTouchListener implements View.OnTouchListener
{
    private final CameraHelper host;

    private RecordTouchListener(CameraHelper host)
    {
        this.host = host;
    }

    public static View.OnTouchListener create(CameraHelper host)
    {
        return new RecordTouchListener(host);
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent)
    {
        return host.onRecordTouch(motionEvent);
    }
}
