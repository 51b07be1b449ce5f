package me.garverix.ui.activity;

import android.view.View;

import rx.functions.Action1;

/**
 * Mirror of RecordStartCallback: switches the facing, then shows selfie-on and hides selfie-off.
 */
final class RecordStopCallback implements Action1
{
    private final MomentCameraFragment host;

    RecordStopCallback(MomentCameraFragment host)
    {
        this.host = host;
    }

    @Override
    public final void call(Object o)
    {
        MomentCameraFragment host = this.host;
        host.toggleFacing();
        host.selfieOnButton.setVisibility(View.VISIBLE);
        host.selfieOffButton.setVisibility(View.GONE);

    }
}
