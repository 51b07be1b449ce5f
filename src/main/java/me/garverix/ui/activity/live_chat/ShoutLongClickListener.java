/*
 * Starts recording on a long press of the shout button; the result of startRecording is returned,
 * so under Android's rules true consumes the long click.
 */
package me.garverix.ui.activity.live_chat;

import android.view.View;

final class ShoutLongClickListener implements View.OnLongClickListener
{
    private final MediaActivity activity;

    private ShoutLongClickListener(MediaActivity activity)
    {
        this.activity = activity;
    }

    public static View.OnLongClickListener create(MediaActivity activity)
    {
        return new ShoutLongClickListener(activity);
    }

    @Override
    public final boolean onLongClick(View view)
    {
        return activity.startRecording();
    }
}
