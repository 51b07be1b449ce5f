package me.garverix.ui.activity.live_chat;

import android.view.View;

/**
 * Switches to the selfie camera on click: reopens the front camera, then shows selfieOnBtn and
 * hides selfieOffBtn so the buttons match the active camera.
 */
final class SelfieEnableClickListener implements View.OnClickListener
{
    private final MediaActivity activity;

    private SelfieEnableClickListener(MediaActivity activity)
    {
        this.activity = activity;
    }

    public static View.OnClickListener create(MediaActivity activity)
    {
        return new SelfieEnableClickListener(activity);
    }

    @Override
    public final void onClick(View view)
    {
        activity.videoRecorder.reopenFrontCamera();
        activity.selfieOnBtn.setVisibility(View.VISIBLE);
        activity.selfieOffBtn.setVisibility(View.GONE);
    }
}
