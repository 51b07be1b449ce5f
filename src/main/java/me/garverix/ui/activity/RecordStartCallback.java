package me.garverix.ui.activity;

import android.view.View;

import rx.functions.Action1;

/**
 * Switches the camera facing, then shows the selfie-off button in place of the selfie-on one.
 */
final class RecordStartCallback implements Action1
{
    private final MomentCameraFragment host;

    RecordStartCallback(MomentCameraFragment host)
    {
        this.host = host;
    }

    @Override
    public final void call(Object o)
    {
        MomentCameraFragment host = this.host;
        host.toggleFacing();
        host.selfieOnButton.setVisibility(View.GONE);
        host.selfieOffButton.setVisibility(View.VISIBLE);
    }
}
