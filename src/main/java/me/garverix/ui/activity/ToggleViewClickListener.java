/*
 * Click handler that toggles the camera flash and shows the matching flash-off or flash-on icon
 * while hiding the other.
 */
package me.garverix.ui.activity;

import android.view.View;

import me.garverix.utils.camera.CameraController;

final class ToggleViewClickListener implements View.OnClickListener {

  private final AddProveActivity activity;

  private ToggleViewClickListener(AddProveActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(AddProveActivity activity) {
    return new ToggleViewClickListener(activity);
  }

  @Override public void onClick(View v) {
    if (activity.cameraHelper.flashState == CameraController.FLASH_ON) {
      activity.cameraHelper.turnFlashOff();
      activity.flashOffButton.setVisibility(View.VISIBLE);
      activity.flashOnButton.setVisibility(View.GONE);
    } else {
      activity.cameraHelper.turnFlashOn();
      activity.flashOffButton.setVisibility(View.GONE);
      activity.flashOnButton.setVisibility(View.VISIBLE);
    }
  }
}
