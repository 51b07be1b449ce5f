/*
 * Shows the camera permission dialog, listing the same three permissions that
 * SignInPermissionDialogListener requests, on the activity's support fragment manager under the
 * tag dialog.
 */
package me.garverix.ui.activity;

final class SignInPermissionRunnable implements Runnable {
    private final SignInActivity activity;

    private SignInPermissionRunnable(SignInActivity signInActivity) {
        this.activity = signInActivity;
    }

    public static Runnable create(SignInActivity signInActivity) {
        return new SignInPermissionRunnable(signInActivity);
    }

    @Override
    public final void run() {
        // Each run creates and shows a new dialog instance.
        SignInActivity.CameraPermissionDialog.newInstance("zczxzxcxc", new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}).show(this.activity.getSupportFragmentManager(), "dialog");
    }
}
