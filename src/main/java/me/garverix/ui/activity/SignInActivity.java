/*
 * Sign-in host screen that shows PhoneInputFragment in its container. After a permission request
 * with code 2, it rechecks storage and camera. If any of the three permissions is still missing,
 * it posts SignInPermissionRunnable to the main thread. CameraPermissionDialog carries the
 * arguments needed to ask again.
 */
package me.garverix.ui.activity;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import me.garverix.R;
import me.garverix.ui.fragments.user_registration.PhoneInputFragment;

public class SignInActivity extends AppCompatActivity {

    private FrameLayout containerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Window setup precedes super.onCreate and setContentView, because requestWindowFeature
        // must come before content is set.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sign_in_activity);

        containerLayout = (FrameLayout) findViewById(R.id.main_fl_sign_in);

        // replace keeps a single fragment in the container. Since this runs on every onCreate, a
        // recreated activity swaps in a fresh PhoneInputFragment.
        getSupportFragmentManager().beginTransaction()
                .replace(containerLayout.getId(), PhoneInputFragment.newInstance())
                .commit();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (requestCode == 2) {
            // The current state is read instead of grantResults. 0 is
            // PackageManager.PERMISSION_GRANTED, so any nonzero result means that permission is
            // missing. Other request codes go straight to super.
            if (android.support.v4.content.ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != 0 ||
                    android.support.v4.content.ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") != 0 ||
                    android.support.v4.content.ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") != 0) {

                // Posting defers the runnable to a later pass of the main loop instead of running
                // it inside this callback.
                new Handler(Looper.getMainLooper()).post(SignInPermissionRunnable.create(this));

            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Camera and storage rationale; its OK button asks again with request code 2.
     */
    public static final class CameraPermissionDialog extends DialogFragment {

        /**
         * The bundle holds the message, permission list, request code 2 and the not-granted string
         * resource id, and fragment arguments survive recreation of the dialog.
         */
        public static CameraPermissionDialog newInstance(String message, String[] permissions) {
            CameraPermissionDialog dialog = new CameraPermissionDialog();
            Bundle bundle = new Bundle();
            bundle.putString("message", message);
            bundle.putStringArray("permissions", permissions);
            bundle.putInt("request_code", 2);
            bundle.putInt("not_granted_message", R.string.camera_permission_not_granted);
            dialog.setArguments(bundle);
            return dialog;
        }

        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            return new android.support.v7.app.AlertDialog.Builder(getActivity())
                    .setMessage("Hm.. We still need an access to your camera and local storage")
                    .setPositiveButton(android.R.string.ok, SignInPermissionDialogListener.create(this))
                    .create();
        }
    }
}
