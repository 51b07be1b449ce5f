package me.garverix.ui.activity;

import android.view.View;

import rx.functions.Action1;

/**
 * Mirror of RecordStartCallback: refreshes the UI, then shows start and hides stop.
 */
final class RecordStopCallback implements Action1
{
    private final CameraHelper host;

    RecordStopCallback(CameraHelper host)
    {
        this.host = host;
    }

    @Override
    public final void call(Object o)
    {
        CameraHelper host = this.host;
        host.refreshRecordUi();
        host.startButton.setVisibility(View.VISIBLE);
        host.stopButton.setVisibility(View.GONE);

    }
}
