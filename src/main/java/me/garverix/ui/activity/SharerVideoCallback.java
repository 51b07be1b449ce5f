/*
 * Receives the recorder's output when a sharer recording ends: it clears the ready state, hides
 * the recording controls, then either shares at once if the final video already exists or crops
 * the recorded sharerVideo.mp4 with FfmpegModule. The crop result is handled by the
 * SharerActivity$2 listener registered here.
 */
package me.garverix.ui.activity;

import android.media.MediaMetadataRetriever;

import java.io.File;

import me.garverix.capture.MediaRecorderManager;
import me.garverix.services.video_services.FfmpegModule;
import me.garverix.utils.file.FileUtils;
import me.garverix.utils.image.ImageUtils;

final class SharerVideoCallback implements MediaRecorderManager.OutputCallback {
    private final SharerActivity activity;

    SharerVideoCallback(SharerActivity sharerActivity) {
        this.activity = sharerActivity;
    }

    @Override
    public final void onOutput(String path) {
        SharerActivity sharerActivity = this.activity;
        sharerActivity.ready = false;
        sharerActivity.subscription.unsubscribe();
        sharerActivity.progressBar.setVisibility(8);
        sharerActivity.nickNameText.setVisibility(8);
        sharerActivity.backButton.setVisibility(8);
        sharerActivity.upBlackPanel.setVisibility(8);
        sharerActivity.tapPanel.setVisibility(8);
        // Visibility 4 is View.INVISIBLE, so the camera surface stays in the layout while hidden.
        sharerActivity.surfaceView.setVisibility(4);
        String sharerDir = FileUtils.getExternalFilesDirPath() + "/Wawe/Sharer";
        // When finalVideoPath already exists the processing steps are skipped and the progress
        // container is never shown.
        if (new File(sharerActivity.finalVideoPath).exists()) {
            sharerActivity.shareVideo();
            return;
        }
        sharerActivity.progressContainer.setVisibility(0);
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        String videoHeight;
        try {
            mediaMetadataRetriever.setDataSource(sharerDir + "/sharerVideo.mp4");
            // Key 19 is METADATA_KEY_VIDEO_HEIGHT; the value comes back as a string, such as "720"
            // for a 1280x720 clip, or null when absent.
            videoHeight = mediaMetadataRetriever.extractMetadata(19);
        } finally {
            try {
                mediaMetadataRetriever.release();
            } catch (Exception ignored) {
            }
        }
        if (sharerActivity.ffmpegModule == null) {
            sharerActivity.ffmpegModule = new FfmpegModule(sharerActivity);
        }
        sharerActivity.ffmpegModule.initJni();
        sharerActivity.ffmpegModule.setFfmpegExecuteListener(new SharerActivity$2(sharerActivity));
        // The same height is passed for two size arguments, so "720" becomes 720 and 720; a null
        // or non-numeric height makes Integer.valueOf throw NumberFormatException.
        sharerActivity.ffmpegModule.cropVideo(sharerDir + "/sharerVideo.mp4", sharerActivity.croppedVideoPath, Integer.valueOf(videoHeight), Integer.valueOf(videoHeight), 0, ImageUtils.dpToPx(70));
    }
}
