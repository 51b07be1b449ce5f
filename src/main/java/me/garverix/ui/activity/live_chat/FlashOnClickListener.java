package me.garverix.ui.activity.live_chat;

import android.view.View;

/**
 * Switches the camera flash on when clicked, then hides flashOffBtn and shows flashOnBtn so the
 * visible button matches the flash state.
 */
final class FlashOnClickListener implements View.OnClickListener
{
    private final MediaActivity activity;

    private FlashOnClickListener(MediaActivity activity)
    {
        this.activity = activity;
    }

    public static View.OnClickListener create(MediaActivity activity)
    {
        return new FlashOnClickListener(activity);
    }

    @Override
    public final void onClick(View view)
    {
        activity.videoRecorder.turnFlashOn();
        activity.flashOffBtn.setVisibility(View.GONE);
        activity.flashOnBtn.setVisibility(View.VISIBLE);
    }
}
