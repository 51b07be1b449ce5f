/*
 * Runs a full-screen portrait capture screen with a live camera preview, a square review area and
 * a grid of device image paths below it. onCreate wires the views, opens the back camera through
 * CameraController and attaches every listener. onPause releases the camera, and onResume resumes
 * the preview and then either shows the review controls, when photoReady or videoReady is set, or
 * restores the flash and selfie buttons from the controller. Dragging the gallery slides the
 * bottom panel up by one screen width and animateBottomPanel slides it back, with
 * buttonContainer's alpha marking which position the panel is in. mediaMode decides whether review
 * offers the done or the next button.
 */
package me.garverix.ui.activity;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.florent37.viewanimator.ViewAnimator;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import java.util.List;

import me.garverix.R;
import me.garverix.capture.MediaRecorderManager.OutputCallback;
import me.garverix.ui.adapters.pager.GalleryAdapter;
import me.garverix.ui.fragments.place.UpOverscrollPreCacheGridLayoutManager;
import me.garverix.ui.views.imageCropView.WaweImageCropView;
import me.garverix.ui.views.surfaseView.WaweSurfaceViewMoment;
import me.garverix.ui.views.video_view.WaweVideoPlayer;
import me.garverix.utils.DimensionUtils;
import me.garverix.utils.camera.CameraController;
import me.garverix.utils.image.ImageUtils;

public class AddProveActivity extends AppCompatActivity {

    // Instance Members.
    @BindView(R.id.add_prove_image_container)
    FrameLayout mImageContainer;
    @BindView(R.id.add_prove_selected_image)
    WaweImageCropView mSelectedImage;
    @BindView(R.id.add_prove_play_icon)
    AppCompatImageView mPlayIcon;
    @BindView(R.id.add_prove_video_player)
    WaweVideoPlayer mVideoPlayer;
    @BindView(R.id.add_prove_btn_back)
    AppCompatImageView mBtnBack;
    @BindView(R.id.add_prove_cam_icon)
    AppCompatImageView mCamIcon;
    @BindView(R.id.add_prove_galery_recycler_view)
    RecyclerView mGaleryRecyclerView;
    @BindView(R.id.add_prove_animated_container)
    FrameLayout mAnimatedContainer;
    @BindView(R.id.add_prove_main_container)
    FrameLayout mMainContainer;
    @BindView(R.id.add_prove_vertical_scroll_view)
    ScrollView mVerticalScrollView;
    @BindView(R.id.add_prove_horizontal_scroll_view)
    HorizontalScrollView mHorizontalScrollView;
    @BindView(R.id.add_prove_video_player_container)
    FrameLayout mVideoPlayerContainer;
    WaweSurfaceViewMoment surfaceView;
    String pendingPath;
    /**
     * photoReady and videoReady select the layout that onResume restores: if either is true the
     * review controls are shown, otherwise the camera controls.
     */
    boolean photoReady = false;
    boolean videoReady = false;
    Integer pendingState;
    Integer pendingCount = 0;
    /**
     * While true, dragging the gallery does not raise the bottom panel.
     */
    boolean galleryLocked;
    boolean scrollToTopEnabled;
    String pendingLabel;
    List<String> mediaPaths;
    Runnable pendingTask;
    Bitmap previewBitmap;
    CircularProgressBar challengeProgressBar;
    /**
     * Holds "photo" or "video"; showPhotoMode calls equals on it, so it must be set before that
     * method runs, and startVideoRecording sets it to "video".
     */
    String mediaMode;
    /**
     * Built once in onCreate and handed to cameraHelper.startCapture each time recording starts.
     */
    OutputCallback shotCallback;
    AppCompatImageView selfieOffButton;
    AppCompatImageView selfieOnButton;
    AppCompatImageView flashOnButton;
    AppCompatImageView flashOffButton;
    LinearLayout proveLinearLayout;
    FrameLayout buttonContainer;
    AppCompatImageView nextButton;
    AppCompatImageView doneButton;
    CircularImageView shotButton;
    private AppCompatImageView cancelButton;
    private FrameLayout flashTouchZone;
    FrameLayout touchZone;
    private FrameLayout cameraTouchZone;
    CameraController cameraHelper;
    private UpOverscrollPreCacheGridLayoutManager galleryLayoutManager;
    private GalleryAdapter galleryAdapter;
    private RecyclerView.OnScrollListener galleryScrollListener;
    FrameLayout proveMainContainer;
    CircularImageView videoShotButton;
    AppCompatImageView overlayIcon;
    /**
     * Pixel sizes read once in onCreate; screenWidth also serves as the side of the square image
     * area and as the bottom panel's top margin.
     */
    int screenHeight;
    int screenWidth;
    /**
     * These are static, so the values read from the launching intent are shared by every instance,
     * and the latest launch overwrites them.
     */
    static Integer mediaType;
    static String proveReason;

    // Constructor.
    public AddProveActivity() {
    }


    // Handle shot touch.
    final void onRecordTouch(MotionEvent event) {
        // Pauses the video player while a finger is down and resumes it on release; other actions,
        // such as ACTION_MOVE or ACTION_CANCEL, leave playback unchanged.
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                mVideoPlayer.pause();
                break;

            case MotionEvent.ACTION_UP:
                mVideoPlayer.play();
                break;
        }
    }


    // View click.
    final void toggleCameraFacing() {
        // Switches to the other camera. Only selfieOffButton's drawable changes: it gets the on
        // image after moving to the front camera and the off image after moving back. The
        // visibility of the two selfie buttons is left as it is.
        if (CameraController.getActiveCameraId() == CameraController.BACK_CAMERA) {
            cameraHelper.reopenFrontCamera();
            selfieOffButton.setImageDrawable(getResources().getDrawable(R.drawable.selfie_on_btn));
        } else {
            cameraHelper.reopenBackCamera();
            selfieOffButton.setImageDrawable(getResources().getDrawable(R.drawable.selfie__off_btn));
        }
    }


    // Toggle user interface panel.
    final void animateBottomPanel() {
        // Runs only when buttonContainer is fully transparent, the state the gallery drag
        // animation leaves behind. It returns the panel, image and scroll view to translation 0
        // over 2000 ms, fades the animated container out in 200 ms and the buttons in over 300 ms,
        // and hands EnableScrollFlagCallback to a custom step animated from 0 to 1. If the buttons
        // are already visible, nothing happens.
        if (buttonContainer.getAlpha() == 0) {
            ViewAnimator.animate(proveLinearLayout)
                    .translationY(0f)
                    .duration(2000)
                    .andAnimate(mImageContainer)
                    .translationY(0f)
                    .duration(2000)
                    .andAnimate(mVerticalScrollView)
                    .translationY(0f)
                    .duration(2000)
                    .andAnimate(mAnimatedContainer)
                    .alpha(0f)
                    .duration(200)
                    .andAnimate(buttonContainer)
                    .alpha(1f)
                    .duration(300)
                    .custom(new EnableScrollFlagCallback(this), 0f, 1f)
                    .start();
        }
    }


    // Show photo mode.
    final void showPhotoMode() {
        // Switches to the review layout: the captured image area shows, the capture controls and
        // both touch zones hide, and the cancel button appears.
        mImageContainer.setVisibility(View.VISIBLE);
        shotButton.setVisibility(View.GONE);
        flashOffButton.setVisibility(View.GONE);
        flashOnButton.setVisibility(View.GONE);
        selfieOffButton.setVisibility(View.GONE);
        selfieOnButton.setVisibility(View.GONE);
        cameraTouchZone.setVisibility(View.GONE);
        flashTouchZone.setVisibility(View.GONE);
        // The finishing button depends on mediaMode: "photo" shows doneButton, "video" shows
        // nextButton, and any other value shows neither.
        if (mediaMode.equals("photo")) {
            doneButton.setVisibility(View.VISIBLE);
        }
        if (mediaMode.equals("video")) {
            nextButton.setVisibility(View.VISIBLE);
        }
        cancelButton.setVisibility(View.VISIBLE);
    }


    // Reset view.
    final void showVideoMode() {
        // Returns to the live camera. It hides the gallery scroll view, the review image, the
        // video player and the finishing buttons, shows the shot button and both touch zones, and
        // restarts the camera.
        mVerticalScrollView.setVisibility(View.GONE);
        cameraTouchZone.setVisibility(View.VISIBLE);
        flashTouchZone.setVisibility(View.VISIBLE);
        mImageContainer.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
        doneButton.setVisibility(View.GONE);
        shotButton.setVisibility(View.VISIBLE);
        mVideoPlayerContainer.setVisibility(View.GONE);
        surfaceView.setVisibility(View.VISIBLE);
        cameraHelper.restartCamera();
        // The flash pair and the selfie pair are each set so that exactly one button is visible,
        // matching the controller's flash state and its active camera.
        if (cameraHelper.flashState == CameraController.FLASH_ON) {
            flashOnButton.setVisibility(View.VISIBLE);
            flashOffButton.setVisibility(View.GONE);
        } else {
            flashOffButton.setVisibility(View.VISIBLE);
            flashOnButton.setVisibility(View.GONE);
        }
        if (CameraController.getActiveCameraId() == CameraController.FRONT_CAMERA) {
            selfieOffButton.setVisibility(View.GONE);
            selfieOnButton.setVisibility(View.VISIBLE);
        } else {
            selfieOffButton.setVisibility(View.VISIBLE);
            selfieOnButton.setVisibility(View.GONE);
        }
        surfaceView.setVisibility(View.VISIBLE);
        nextButton.setVisibility(View.GONE);
    }


    // Start video recording.
    final boolean startVideoRecording() {
        // When the flash state is on, turnFlashTorch is called before capture begins.
        if (cameraHelper.flashState == CameraController.FLASH_ON) {
            cameraHelper.turnFlashTorch();
        }
        mediaMode = "video";
        videoShotButton.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the shot button's space in the layout while the
        // recording button shows in its place.
        shotButton.setVisibility(View.INVISIBLE);
        cameraHelper.startCapture(shotCallback);
        // Resets the ring to 0 and animates it to 100 over 13000 ms, so it is full 13 seconds
        // after recording starts.
        challengeProgressBar.setProgress(0f);
        challengeProgressBar.setVisibility(View.VISIBLE);
        challengeProgressBar.setProgressWithAnimation(100f, 13000);
        // Replaces the shot button's touch listener for the recording phase; the method always
        // returns true.
        shotButton.setOnTouchListener(AddProveRecordTouchListener.create(this));
        return true;
    }


    // Activity Lifecycle.
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // View Setup.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // requestWindowFeature must run before any content is added, so the title removal and the
        // fullscreen flag come before super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        // Mark content view.
        setContentView(R.layout.add_prove_fragment);
        // Binding needs the inflated layout, so it follows setContentView; the remaining views are
        // looked up by id afterwards.
        ButterKnife.bind(this);
        overridePendingTransition(R.anim.up_in_activity, R.anim.up_out_activity);
        cameraTouchZone = (FrameLayout) findViewById(R.id.camera_change_touch_zone);
        flashTouchZone = (FrameLayout) findViewById(R.id.flash_change_touch_zone);
        proveMainContainer = (FrameLayout) findViewById(R.id.add_prove_main_container);
        surfaceView = (WaweSurfaceViewMoment) findViewById(R.id.sv_add_prove);
        surfaceView.setIsFocusReady(true);
        shotButton = (CircularImageView) findViewById(R.id.shot_btn_add_prove);
        videoShotButton = (CircularImageView) findViewById(R.id.video_shot_btn_add_prove);
        nextButton = (AppCompatImageView) findViewById(R.id.next_btn_add_prove);
        proveLinearLayout = (LinearLayout) findViewById(R.id.liner_layout_add_prove);
        buttonContainer = (FrameLayout) findViewById(R.id.fl_for_button_add_prove);
        doneButton = (AppCompatImageView) findViewById(R.id.done_btn_add_prove);
        cancelButton = (AppCompatImageView) findViewById(R.id.cancel_btn_add_prove);
        selfieOffButton = (AppCompatImageView) findViewById(R.id.selfie_off_btn_add_prove);
        selfieOnButton = (AppCompatImageView) findViewById(R.id.selfie_on_btn_add_prove);
        flashOnButton = (AppCompatImageView) findViewById(R.id.flash_on_btn_add_prove);
        flashOffButton = (AppCompatImageView) findViewById(R.id.flash_off_btn_add_prove);
        challengeProgressBar = (CircularProgressBar) findViewById(R.id.challenge_circle_progress_bar);
        touchZone = (FrameLayout) findViewById(R.id.fl_touch_add_prove);

        // Get data from external calls.
        mediaType = getIntent().getIntExtra("type", 0);
        proveReason = getIntent().getStringExtra("reason");

        // Initialize camera helper.
        cameraHelper = new CameraController(this, surfaceView);
        // The preview starts on the back camera, and the controller gets its output file and a
        // flash-off state before any capture can begin.
        cameraHelper.openBackCamera();
        cameraHelper.captureMode = 12564;
        cameraHelper.outputPath = ImageUtils.getChallengeVideoFile().getAbsolutePath();
        cameraHelper.turnFlashOff();
        surfaceView.setOnTouchListener(FocusTouchListener.create(this));

        // Get screen size.
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams mvp = mSelectedImage.getLayoutParams();
        // Setting the image height to the screen width makes the review area square, for example
        // 1080 x 1080 on a 1080 x 1920 screen.
        mvp.height = screenWidth;
        mSelectedImage.setLayoutParams(mvp);

        // Create LayoutParams.
        FrameLayout.LayoutParams bottomLayoutParams = (FrameLayout.LayoutParams) proveLinearLayout.getLayoutParams();
        // A top margin of one screen width places the bottom panel directly below that square.
        bottomLayoutParams.setMargins(0, screenWidth, 0, 0);

        // Setup Photo Gallery.
        galleryLayoutManager = new UpOverscrollPreCacheGridLayoutManager(this, 3, getResources().getDisplayMetrics().heightPixels * 2);
        galleryLayoutManager.overscrollListener = new ScrollToTopCallback(this);
        // The adapter is built on the list of image paths queried from the device here.
        mediaPaths = ImageUtils.queryImagePaths(this);
        galleryAdapter = new GalleryAdapter(mediaPaths, this);
        mGaleryRecyclerView.setLayoutManager(galleryLayoutManager);
        mGaleryRecyclerView.setAdapter(galleryAdapter);

        // Handle photo gallery scrolling.
        galleryScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                // Only the start of a drag reacts, and only while galleryLocked is false and the
                // buttons are fully opaque, which means the panel is still in its lower position.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING && !galleryLocked) {
                    if (buttonContainer.getAlpha() == 1) {
                        ViewGroup.LayoutParams bottomContainerLayoutParams = proveLinearLayout.getLayoutParams();
                        // The panel grows to the screen height plus the button row so that it
                        // still fills the screen after moving up, for example 1920 + 150 = 2070
                        // px.
                        bottomContainerLayoutParams.height = screenHeight + buttonContainer.getHeight();
                        proveLinearLayout.setLayoutParams(bottomContainerLayoutParams);
                        // All three views move by -screenHeight + (screenHeight - screenWidth),
                        // which equals -screenWidth; on a 1080 x 1920 screen that is -1920 + 840 =
                        // -1080, lifting the panel exactly over the square image. The buttons fade
                        // out and the animated container fades in, which lets animateBottomPanel
                        // reverse the move later, and DisableScrollFlagCallback runs as a custom
                        // step from 0 to 1.
                        ViewAnimator.animate(proveLinearLayout)
                                .translationY((float) (-screenHeight + ( screenHeight - screenWidth )))
                                .duration(2000)
                                .andAnimate(mImageContainer)
                                .translationY((float) (-screenHeight + ( screenHeight - screenWidth )))
                                .duration(2000)
                                .andAnimate(mVerticalScrollView)
                                .translationY((float) (-screenHeight + ( screenHeight - screenWidth )))
                                .duration(2000)
                                .andAnimate(buttonContainer)
                                .alpha(0f)
                                .duration(200)
                                .andAnimate(mAnimatedContainer)
                                .alpha(1f)
                                .duration(300)
                                .custom(new DisableScrollFlagCallback(AddProveActivity.this), 0f, 1f)
                                .start();
                    }
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        };

        // Apply scroll listener.
        mGaleryRecyclerView.addOnScrollListener(galleryScrollListener);

        // Disable recycler view scroll bar.
        mHorizontalScrollView.setHorizontalScrollBarEnabled(false);
        mHorizontalScrollView.setVerticalScrollBarEnabled(false);
        mVerticalScrollView.setHorizontalScrollBarEnabled(false);
        mVerticalScrollView.setVerticalScrollBarEnabled(false);

        // Mark video player container.
        ViewGroup.LayoutParams viewLayoutParams = mVideoPlayerContainer.getLayoutParams();
        // The video container becomes a square of the screen width, matching the image area.
        viewLayoutParams.height = DimensionUtils.getScreenWidth(this);
        viewLayoutParams.width = DimensionUtils.getScreenWidth(this);

        // Set touch events.
        mVerticalScrollView.setOnTouchListener(AddProveVideoTouchListener.create(this));
        mHorizontalScrollView.setOnTouchListener(AddProveVideoTouchListenerB.create(this));
        cameraTouchZone.setOnClickListener(AddProveToggleListener.create(this));
        mBtnBack.setOnClickListener(FinishOnClickListener.create(this));
        flashTouchZone.setOnClickListener(ToggleViewClickListener.create(this));

        // Mark callback.
        shotCallback = new ImageSavedCallback(this);
        mCamIcon.setOnClickListener(ConfirmClickListener.create(this));
        // Taps on gallery items reach the activity through AddProveMediaSelectListener.
        galleryAdapter.mediaSelectListener = new AddProveMediaSelectListener(this);
        cancelButton.setOnClickListener(ResetImageClickListener.create(this));
        // The shot button gets both a click and a long-click listener; startVideoRecording later
        // adds a touch listener for the recording phase.
        shotButton.setOnClickListener(CaptureClickListener.create(this));
        shotButton.setOnLongClickListener(LongClickListener.create(this));
        doneButton.setOnClickListener(SubmitClickListener.create(this));
        nextButton.setOnClickListener(AddProveSubmitListener.create(this));

    } //end: onCreate


    // Activity Lifecycle.
    @Override
    public void onPause() {
        // The camera is released on every pause, and onResume resumes only its preview.
        cameraHelper.releaseCamera();
        super.onPause();
    }


    // Activity Lifecycle.
    @Override
    public void onResume() {
        // The preview resumes first, then the controls are restored from the capture flags.
        cameraHelper.resumePreview();
        if (videoReady || photoReady) {
            showPhotoMode();
        }
        // This is the complement of the branch above: with nothing captured, the flash and selfie
        // buttons are re-synced with the controller's state after the pause.
        if (!videoReady && !photoReady) {
            if (cameraHelper.flashState == CameraController.FLASH_ON) {
                flashOnButton.setVisibility(View.VISIBLE);
                flashOffButton.setVisibility(View.GONE);
            } else {
                flashOffButton.setVisibility(View.VISIBLE);
                flashOnButton.setVisibility(View.GONE);
            }
            if (CameraController.getActiveCameraId() == CameraController.FRONT_CAMERA) {
                selfieOffButton.setVisibility(View.GONE);
                selfieOnButton.setVisibility(View.VISIBLE);
            } else {
                selfieOffButton.setVisibility(View.VISIBLE);
                selfieOnButton.setVisibility(View.GONE);
            }
        }
        super.onResume();
    }
}
