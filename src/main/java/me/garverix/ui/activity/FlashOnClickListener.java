package me.garverix.ui.activity;

import android.view.View;

/**
 * Sets flash mode 1, which RecordLongClickListener raises to 2 for recording, and shows the off
 * button.
 */
final class FlashOnClickListener implements View.OnClickListener
{
    private final CameraHelper host;

    private FlashOnClickListener(CameraHelper host)
    {
        this.host = host;
    }

    public static View.OnClickListener create(CameraHelper host)
    {
        return new FlashOnClickListener(host);
    }

    @Override
    public final void onClick(View view)
    {
        CameraHelper host = this.host;
        host.cameraController.setFlash(1);
        host.flashOnButton.setVisibility(View.GONE);
        host.flashOffButton.setVisibility(View.VISIBLE);
    }
}
