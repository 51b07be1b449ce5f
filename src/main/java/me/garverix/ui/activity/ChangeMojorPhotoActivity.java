/*
 * Shows a front-camera preview under a crop mask. When the capture button is pressed, it records
 * the mask's bounds and takes a picture handled by UploadMajorPhotoCallback. onCreate opens the
 * camera, onPause releases it and onResume resumes its preview, while
 * ChangeMojorPhotoActivity_ViewBinding wires the two click methods.
 */
package me.garverix.ui.activity;

import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import me.garverix.R;
import me.garverix.ui.views.CropOverlayView;
import me.garverix.ui.views.surfaseView.WaweSurfaceViewMoment;
import me.garverix.utils.camera.CameraController;

public class ChangeMojorPhotoActivity extends AppCompatActivity {

    // Instance Members.
    @BindView(R.id.surface_view_change_major_photo)
    WaweSurfaceViewMoment mSurfaceView;
    @BindView(R.id.major_mask)
    CropOverlayView mMajorMask;
    @BindView(R.id.progress_bar)
    FrameLayout mProgressBar;
    private CameraController cameraHelper;
    private final String logTag;
    Rect cropBounds;


    // Close activity.
    @OnClick(R.id.change_major_image_close_btn)
    public void closeActivity() {
        finish();
    }


    // Create major photo.
    @OnClick(R.id.create_major_photo_btn)
    public void createMajorPhoto() {
        // The progress overlay shows before capture. The bounds are read first so they match the
        // mask at the moment the shot is requested, and takePicture gets null for its first two
        // callbacks, leaving only the final one.
        mProgressBar.setVisibility(View.VISIBLE);
        cropBounds = mMajorMask.getImageBounds();
        cameraHelper.camera.takePicture(null, null, UploadMajorPhotoCallback.create(this));
    }


    // Constructor.
    public ChangeMojorPhotoActivity() {
        this.logTag = "ChangeMojorPhoto";
    }


    // Compares two flags by reference.
    static Boolean isSameFlag(Boolean first, Boolean second) {
        // Compares references, not values. Autoboxed flags share Boolean.TRUE and Boolean.FALSE,
        // so equal ones match and two nulls also match, but a Boolean made with new never matches
        // another instance.
        return first == second;
    }


    // Logs a successful photo change.
    static void logMajorPhotoChanged() {
        // Uses a literal tag because a static method cannot read the instance field logTag.
        Log.i("ChangeMojorPhoto", "User mPostImage Change success");
    }


    // Activity Lifecycle.
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // View Setup.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Clears the window background drawable before the content view is set.
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_major_photo);
        ButterKnife.bind(this);

        // Open Camera.
        cameraHelper = new CameraController(this, mSurfaceView);
        // The front camera opens here, and onResume later resumes its preview.
        cameraHelper.openFrontCamera();

    } //end: onCreate


    // Activity Lifecycle.
    @Override
    protected void onPause() {
        super.onPause();
        // The base pause runs before the camera is released, while onResume does the reverse
        // order.
        cameraHelper.releaseCamera();
    }


    // Activity Lifecycle.
    @Override
    protected void onResume() {
        super.onResume();
        cameraHelper.resumePreview();
    }

} //end: ChangeMojorPhotoActivity
