/*
 * Dialog button handler for the permission rationale dialog: it requests camera and external
 * storage permissions for the dialog's host activity.
 */
package me.garverix.ui.activity;

import android.content.DialogInterface;

final class ZentraleActivityPermissionDialogListener implements DialogInterface.OnClickListener {
    private final ZentraleActivity.PermissionRationaleDialog dialogFragment;

    private ZentraleActivityPermissionDialogListener(ZentraleActivity.PermissionRationaleDialog permissionRationaleDialog) {
        this.dialogFragment = permissionRationaleDialog;
    }

    public static DialogInterface.OnClickListener create(ZentraleActivity.PermissionRationaleDialog permissionRationaleDialog) {
        return new ZentraleActivityPermissionDialogListener(permissionRationaleDialog);
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // The request uses code 2, the same code as the sign-in listener, and the result reaches
        // the activity's onRequestPermissionsResult whichever button was pressed.
        android.support.v4.app.ActivityCompat.requestPermissions(this.dialogFragment.getActivity(), new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, 2);
    }
}
