/*
 * Click handler that sets the camera flash to mode 0 and swaps the buttons, so flash-on is offered
 * next; FlashOnClickListener does the reverse.
 */
package me.garverix.ui.activity;

import android.view.View;

final class FlashOffClickListener implements View.OnClickListener
{
    private final MomentCameraFragment host;

    private FlashOffClickListener(MomentCameraFragment host)
    {
        this.host = host;
    }

    public static View.OnClickListener create(MomentCameraFragment host)
    {
        return new FlashOffClickListener(host);
    }

    @Override
    public final void onClick(View view)
    {
        MomentCameraFragment host = this.host;
        host.cameraView.setFlash(0);
        host.flashOnButton.setVisibility(View.VISIBLE);
        host.flashOffButton.setVisibility(View.GONE);
    }
}
