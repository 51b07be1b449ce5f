/*
 * Reset handler for the sharer screen: it deletes the sharer directory, pauses any playing video,
 * and puts the views back into the recording state, with the camera restarted and the playback
 * view and controls hidden.
 */
package me.garverix.ui.activity;

import android.view.View;

import me.garverix.utils.file.FileUtils;

final class SharerResetClickListener implements View.OnClickListener {
    private final SharerActivity activity;

    private SharerResetClickListener(SharerActivity sharerActivity) {
        this.activity = sharerActivity;
    }

    public static View.OnClickListener create(SharerActivity sharerActivity) {
        return new SharerResetClickListener(sharerActivity);
    }

    @Override
    public final void onClick(View view) {
        SharerActivity sharerActivity = this.activity;
        FileUtils.deleteSharerDirectory();
        // A stopped video is left as is; only a playing one is paused.
        if (sharerActivity.videoView.isPlaying()) {
            sharerActivity.videoView.pause();
        }
        sharerActivity.colorOverlay.setVisibility(0);
        sharerActivity.textAdded = false;
        sharerActivity.backButton.setVisibility(0);
        sharerActivity.iconsContainer.setVisibility(8);
        // surfaceView is made visible before restartCamera; a SurfaceView has a drawing surface
        // only while it is shown.
        sharerActivity.surfaceView.setVisibility(0);
        sharerActivity.mediaController.restartCamera();
        sharerActivity.doneButton.setVisibility(8);
        sharerActivity.nickNameText.setVisibility(0);
        sharerActivity.tapText.setVisibility(0);
        sharerActivity.newSharerText.setVisibility(8);
        sharerActivity.videoView.setVisibility(8);
        sharerActivity.playContainer.setVisibility(8);
    }
}
