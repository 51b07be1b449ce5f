package me.garverix.ui.activity;

import android.hardware.Camera;

import me.garverix.ui.views.transforms.FlipTransformation;
import me.garverix.ui.views.transforms.RotateTransformation;
import me.garverix.utils.camera.CameraController;

/**
 * Loads the captured JPEG bytes into the preview, rotated and, for the front camera, also flipped.
 */
final class TakePictureCallback implements Camera.PictureCallback {

  private final AddProveActivity activity;

  private TakePictureCallback(AddProveActivity activity) {
    this.activity = activity;
  }

  public static Camera.PictureCallback create(AddProveActivity activity) {
    return new TakePictureCallback(activity);
  }

  @Override public void onPictureTaken(byte[] bytes, Camera camera) {
    activity.mediaType = "photo";
    // Target size is given as previewHeight by previewWidth. If the active camera is neither back
    // nor front, nothing is loaded but the flags below still change.
    if (CameraController.getActiveCameraId() == CameraController.BACK_CAMERA) {
      com.b.a.g_2.a(activity).a(bytes)
          .a(new com.b.a.d.d.a.d_2[]{new RotateTransformation(activity)}).i()
          .a(activity.previewHeight, activity.previewWidth).h()
          .a(new AddProveActivity.BackCameraPhotoTarget(activity));
    } else if (CameraController.getActiveCameraId() == CameraController.FRONT_CAMERA) {
      // The front camera gets FlipTransformation applied after RotateTransformation.
      com.b.a.g_2.a(activity).a(bytes).i()
          .a(new com.b.a.d.d.a.d_2[]{new RotateTransformation(activity),
              new FlipTransformation(activity)})
          .a(activity.previewHeight, activity.previewWidth)
          .a(new AddProveActivity.FrontCameraPhotoTarget(activity));
    }
    activity.videoReady = true;
    activity.photoReady = false;
    activity.showPhotoMode();
    activity.cameraHelper.stopPreview();
  }
}
