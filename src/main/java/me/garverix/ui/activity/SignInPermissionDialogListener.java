/*
 * Dialog button handler that asks for camera and external storage read and write permissions on
 * behalf of the dialog's host activity.
 */
package me.garverix.ui.activity;

import android.content.DialogInterface;

final class SignInPermissionDialogListener implements DialogInterface.OnClickListener {
    private final SignInActivity.CameraPermissionDialog dialogFragment;

    private SignInPermissionDialogListener(SignInActivity.CameraPermissionDialog cameraPermissionDialog) {
        this.dialogFragment = cameraPermissionDialog;
    }

    public static DialogInterface.OnClickListener create(SignInActivity.CameraPermissionDialog cameraPermissionDialog) {
        return new SignInPermissionDialogListener(cameraPermissionDialog);
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // The button pressed is ignored; the answer arrives in the activity's
        // onRequestPermissionsResult with request code 2.
        android.support.v4.app.ActivityCompat.requestPermissions(this.dialogFragment.getActivity(), new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, 2);
    }
}
