/*
 * Triggers a still photo on MediaActivity's camera when called, passing PhotoTakenCallback as the
 * JPEG callback; the shutter and raw callbacks are null.
 */
package me.garverix.ui.activity.live_chat;

import rx.functions.Action1;

final class TakePictureAction implements Action1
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
