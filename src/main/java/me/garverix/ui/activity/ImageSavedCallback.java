/*
 * Handles the recorder's output for the add-prove screen. It restores the flash if it was on,
 * swaps the video button for the shot button and switches to photo mode. It then grabs an early
 * frame of the challenge video with MediaMetadataRetriever, shows it as the selected image and
 * marks the video as ready.
 */
package me.garverix.ui.activity;

import android.media.MediaMetadataRetriever;
import android.view.View;

import me.garverix.capture.MediaRecorderManager;
import me.garverix.utils.camera.CameraController;
import me.garverix.utils.image.ImageUtils;

final class ImageSavedCallback implements MediaRecorderManager.OutputCallback {

  private final AddProveActivity activity;

  ImageSavedCallback(AddProveActivity activity) {
    this.activity = activity;
  }

  @Override public void onOutput(String path) {
    // The flash is switched on again only when its recorded state is FLASH_ON.
    if (activity.cameraHelper.flashState == CameraController.FLASH_ON) {
      activity.cameraHelper.turnFlashOn();
    }
    activity.videoShotButton.setVisibility(View.INVISIBLE);
    activity.shotButton.setVisibility(View.VISIBLE);
    activity.challengeProgressBar.setVisibility(View.GONE);
    // The path passed to onOutput is not used. The pending path is always taken from the challenge
    // video file.
    activity.pendingPath = ImageUtils.getChallengeVideoFile().getAbsolutePath();
    String preview = activity.pendingPath;
    activity.mImageContainer.setVisibility(View.VISIBLE);
    activity.showPhotoMode();
    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
    try {
      retriever.setDataSource(preview);
      // getFrameAtTime takes microseconds, so 1L asks for a frame at the very start of the clip.
      activity.previewBitmap = retriever.getFrameAtTime(1L);
    } finally {
      // release sits in finally so the retriever is freed even if setDataSource throws. A failure
      // while releasing is swallowed.
      try {
        retriever.release();
      } catch (Exception ignored) {
        // Nothing more to do if releasing fails.
      }
    }
    activity.mVerticalScrollView.setVisibility(View.VISIBLE);

    // Both camera branches set the same bitmap. With any other camera id no preview is shown, but
    // videoReady is still set.
    if (CameraController.getActiveCameraId() == CameraController.BACK_CAMERA) {
      activity.mSelectedImage.setImageBitmap(activity.previewBitmap);
    }
    if (CameraController.getActiveCameraId() == CameraController.FRONT_CAMERA) {
      activity.mSelectedImage.setImageBitmap(activity.previewBitmap);
    }
    activity.videoReady = true;
  }
}
