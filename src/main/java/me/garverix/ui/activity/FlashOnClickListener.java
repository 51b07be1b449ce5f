/*
 * Click handler that sets the camera flash to mode 1 and swaps the buttons, so flash-off is
 * offered next.
 */
package me.garverix.ui.activity;

import android.view.View;

final class FlashOnClickListener implements View.OnClickListener
{
    private final MomentCameraFragment host;

    private FlashOnClickListener(MomentCameraFragment host)
    {
        this.host = host;
    }

    public static View.OnClickListener create(MomentCameraFragment host)
    {
        return new FlashOnClickListener(host);
    }

    @Override
    public final void onClick(View view)
    {
        MomentCameraFragment host = this.host;
        // RecordLongClickListener checks for mode 1 and changes it to mode 2 when recording
        // starts.
        host.cameraView.setFlash(1);
        host.flashOnButton.setVisibility(View.GONE);
        host.flashOffButton.setVisibility(View.VISIBLE);
    }
}
