/*
 * JPEG callback for the add-prove capture. It marks the media mode as photo, loads the picture
 * bytes with Glide into the activity's anonymous targets and switches the screen to photo mode.
 * Back-camera shots are only rotated; front-camera shots are rotated and then mirrored with
 * FlipTransformation. Glide loads asynchronously, so the flag and mode changes below run before
 * the bitmap arrives.
 */
package me.garverix.ui.activity;

import android.hardware.Camera;

import me.garverix.ui.views.transforms.FlipTransformation;
import me.garverix.ui.views.transforms.RotateTransformation;
import me.garverix.utils.camera.CameraController;

final class TakePictureCallback implements Camera.PictureCallback {

  private final AddProveActivity activity;

  private TakePictureCallback(AddProveActivity activity) {
    this.activity = activity;
  }

  public static Camera.PictureCallback create(AddProveActivity activity) {
    return new TakePictureCallback(activity);
  }

  @Override public void onPictureTaken(byte[] bytes, Camera camera) {
    activity.mediaMode = "photo";
    // Target size is given as screenHeight by screenWidth. If the active camera is neither back
    // nor front, nothing is loaded but the flags below still change.
    if (CameraController.getActiveCameraId() == CameraController.BACK_CAMERA) {
      // skipMemoryCache keeps a new capture from being served out of Glide's memory cache.
      com.bumptech.glide.Glide.with(activity).load(bytes)
          .transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new RotateTransformation(activity)}).skipMemoryCache(true)
          .override(activity.screenHeight, activity.screenWidth).dontAnimate()
          .into(new AddProveActivity$1(activity));
    } else if (CameraController.getActiveCameraId() == CameraController.FRONT_CAMERA) {
      com.bumptech.glide.Glide.with(activity).load(bytes).skipMemoryCache(true)
          .transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new RotateTransformation(activity),
              new FlipTransformation(activity)})
          .override(activity.screenHeight, activity.screenWidth)
          .into(new AddProveActivity$2(activity));
    }
    activity.videoReady = true;
    activity.photoReady = false;
    activity.showPhotoMode();
    // After takePicture the preview must be started again before the camera can take another
    // picture.
    activity.cameraHelper.camera.stopPreview();
  }
}
