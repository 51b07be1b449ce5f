package me.garverix.ui.activity.live_chat;

import rx.c.b_2;

/**
 * Captures a still photo. Only the JPEG callback is set; shutter and raw callbacks are null.
 */
final class TakePictureAction implements b_2
{
    private final MediaActivity activity;

    TakePictureAction(MediaActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void call(Object o)
    {
        MediaActivity activity = this.activity;
        activity.videoRecorder.camera.takePicture(null, null, PhotoTakenCallback.create(activity));
    }
}
