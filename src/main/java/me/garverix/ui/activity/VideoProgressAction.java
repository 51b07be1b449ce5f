/*
 * Shows each Long tick as progress at half its value, so tick 200 reads 100; at exactly 200 it
 * ends recording via showVideoPreview and unsubscribes progressSubscription.
 */
package me.garverix.ui.activity;

final class VideoProgressAction implements rx.functions.Action1 {
    private final MomentCameraFragment fragment;

    VideoProgressAction(MomentCameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object _aLong) {
        Long aLong = (Long) _aLong;
        fragment.circleProgressBar.setProgress(aLong / 2);
        if (aLong == 200) {
            fragment.showVideoPreview(fragment.cameraView.getOutputVideoPath());
            fragment.progressSubscription.unsubscribe();
        }
    }
}
