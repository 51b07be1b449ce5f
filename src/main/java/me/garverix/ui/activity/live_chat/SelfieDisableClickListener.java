package me.garverix.ui.activity.live_chat;

import android.view.View;

/**
 * Switches back from the selfie camera on click: reopens the back camera, then hides selfieOnBtn
 * and shows selfieOffBtn so the buttons match the active camera.
 */
final class SelfieDisableClickListener implements View.OnClickListener
{
    private final MediaActivity activity;

    private SelfieDisableClickListener(MediaActivity activity)
    {
        this.activity = activity;
    }

    public static View.OnClickListener create(MediaActivity activity)
    {
        return new SelfieDisableClickListener(activity);
    }

    @Override
    public final void onClick(View view)
    {
        activity.videoRecorder.reopenBackCamera();
        activity.selfieOnBtn.setVisibility(View.GONE);
        activity.selfieOffBtn.setVisibility(View.VISIBLE);
    }
}
