/*
 * Click listener that swaps the add-prove screen between the back and front cameras. It reads the
 * active camera from CameraController, shows the matching selfie button, and then calls
 * toggleCameraFacing on the activity.
 */
package me.garverix.ui.activity;

import android.view.View;

import me.garverix.utils.camera.CameraController;

final class AddProveToggleListener implements View.OnClickListener {
    private final AddProveActivity addProveActivity;

    private AddProveToggleListener(AddProveActivity addProveActivity) {
        this.addProveActivity = addProveActivity;
    }

    public static View.OnClickListener create(AddProveActivity addProveActivity) {
        return new AddProveToggleListener(addProveActivity);
    }

    @Override
    public final void onClick(View v) {

        // The branch is picked from the camera still active, so the buttons change first: back
        // shows selfieOn, and front shows selfieOff.
        if (CameraController.getActiveCameraId() == CameraController.BACK_CAMERA) {
            //BACK-FRONT

            addProveActivity.selfieOffButton.setVisibility(View.GONE);
            addProveActivity.selfieOnButton.setVisibility(View.VISIBLE);

            addProveActivity.toggleCameraFacing();

        } else {
            //FRONT-BACK

            addProveActivity.selfieOnButton.setVisibility(View.GONE);
            addProveActivity.selfieOffButton.setVisibility(View.VISIBLE);

            addProveActivity.toggleCameraFacing();
        }
    }
}
