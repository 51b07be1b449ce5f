/*
 * Click handler that asks the activity's camera to take a picture, passing no shutter or raw
 * callbacks and handing the JPEG bytes to a new TakePictureCallback bound to the same activity.
 */
package me.garverix.ui.activity;

import android.view.View;

final class CaptureClickListener implements View.OnClickListener {

  private final AddProveActivity activity;

  private CaptureClickListener(AddProveActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(AddProveActivity activity) {
    return new CaptureClickListener(activity);
  }

  @Override public void onClick(View v) {
    activity.cameraHelper.camera.takePicture(null, null,
        TakePictureCallback.create(activity));
  }
}
