package me.garverix.ui.activity;

import android.view.View;

import rx.functions.Action1;

/**
 * Refreshes the record UI, then shows the stop button in place of the start button.
 */
final class RecordStartCallback implements Action1
{
    private final CameraHelper host;

    RecordStartCallback(CameraHelper host)
    {
        this.host = host;
    }

    @Override
    public final void call(Object o)
    {
        CameraHelper host = this.host;
        host.refreshRecordUi();
        host.startButton.setVisibility(View.GONE);
        host.stopButton.setVisibility(View.VISIBLE);
    }
}
