package me.garverix.ui.activity.live_chat;

import android.view.View;

/**
 * Switches the camera flash off when clicked, then shows flashOffBtn and hides flashOnBtn so the
 * visible button matches the flash state.
 */
final class FlashOffClickListener implements View.OnClickListener
{
    private final MediaActivity activity;

    private FlashOffClickListener(MediaActivity activity)
    {
        this.activity = activity;
    }

    public static View.OnClickListener create(MediaActivity activity)
    {
        return new FlashOffClickListener(activity);
    }

    @Override
    public final void onClick(View view)
    {
        activity.videoRecorder.turnFlashOff();
        activity.flashOffBtn.setVisibility(View.VISIBLE);
        activity.flashOnBtn.setVisibility(View.GONE);
    }
}
