/*
 * Captures a moment: a live CameraView takes a photo or video, and the screen switches to a framed
 * preview. A composed photo is then saved and shown in MomentPreviewFragment, and the upload is
 * handed to MomentUploadService. onViewCreated binds every view and connects buttons and touches
 * to small package classes; these call back into this class's package-private methods and fields,
 * which act as their shared state. toggleCameraPreview flips between camera and preview mode,
 * using cameraView's visibility as the mode flag. uploadStarted decides whether onDestroyView or
 * closeFragment raises the callback's onClose.
 */
package me.garverix.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.cameraview.CameraView;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import java.io.File;
import java.util.logging.Logger;

import me.garverix.R;
import me.garverix.services.network_service.models.posts.Post;
import me.garverix.services.network_service.upload_service.MomentUploadService;
import me.garverix.services.network_service.upload_service.UploadStarter;
import me.garverix.ui.fragments.moment.MomentPreviewFragment;
import me.garverix.ui.views.font_views.lato.LatoLightTextEdit;
import me.garverix.ui.views.fragment.BaseFragment;
import me.garverix.ui.views.fragment.SwipeBackLayout;
import me.garverix.ui.views.transforms.FlipTransformation;
import me.garverix.ui.views.transforms.BlurTransformation;
import me.garverix.ui.views.video_view.WaweVideoPlayer;
import me.garverix.utils.image.ImageUtils;
import me.garverix.utils.video.VideoUtils;

import rx.schedulers.Schedulers;

public class MomentCameraFragment extends BaseFragment {
    Logger logger = Logger.getLogger("MomentCameraFragment");
    /**
     * Set by onCreateView; onViewCreated finds every child view through it, so onCreateView must
     * run first.
     */
    View rootView;

    /**
     * Holds the focus indicator that FocusTouchListener adds; its id is also the container
     * MomentPreviewAction adds MomentPreviewFragment into.
     */
    FrameLayout mainContainer;

    FrameLayout progressBarFrame;

    private FrameLayout swipeFrame;

    CircularImageView shotButton;

    CircularImageView videoShotButton;

    CircularProgressBar circleProgressBar;

    WaweVideoPlayer videoPlayer;

    AppCompatImageView previewImageView;

    AppCompatImageView blurPreviewView;

    AppCompatImageView closeButton;

    AppCompatImageView nextButton;

    private AppCompatImageView cameraGuidesView;

    /**
     * Bars above and below the square preview area. setupLayout sizes them, toggleCameraPreview
     * shows them only in preview mode, and processCapture measures their visible rects.
     */
    FrameLayout upBlackFrame;

    FrameLayout downBlackFrame;

    FrameLayout centreFrame;

    LatoLightTextEdit momentTextEdit;

    AppCompatImageView drawDemoView;

    AppCompatImageView selfieOnButton;

    AppCompatImageView selfieOffButton;

    AppCompatImageView flashOnButton;

    AppCompatImageView flashOffButton;

    FrameLayout touchFrame;

    CameraView cameraView;

    /**
     * Copied from rotated when a photo is taken and sent to the upload service as is_portrait.
     */
    boolean isPortrait;
    /**
     * onRecordTouch reacts only while this is true; showVideoPreview clears it.
     */
    boolean recording;
    /**
     * Set when the orientation listener turns the side buttons 90 degrees and cleared by
     * hideRotatedButtons; it keeps each rotation from repeating.
     */
    boolean rotated;
    int pending;
    /**
     * Base image for a video moment in processCapture; uploadMoment recycles it, so it cannot be
     * drawn afterwards.
     */
    Bitmap photoBitmap;
    /**
     * Recorded file path set by showVideoPreview; MomentPreviewAction forwards it, and
     * uploadMoment sends it as video_uri.
     */
    String videoPath;
    /**
     * Holds the literal "photo" or "video"; processCapture picks its image source by comparing
     * against those same literals.
     */
    String mediaType;
    /**
     * Absolute path of the saved composed photo, set by MomentPreviewAction and sent as photo_uri.
     */
    String photoPath;
    /**
     * Recreated by setupLayout and filled by processCapture with the bars' visible areas;
     * MomentPreviewAction reads their bottom edges.
     */
    Rect upperRect;
    Rect lowerRect;
    MomentPreviewFragment previewFragment;
    /**
     * Created on first touch by FocusTouchListener and faded by FocusFadeOutAction.
     */
    AppCompatImageView focusIndicator;
    /**
     * Built in onResume and dropped in onPause, so it exists only while the fragment is resumed.
     */
    OrientationEventListener orientationListener;
    /**
     * Set only by newInstance and may be null, which both call sites check.
     */
    private MomentCameraCallback callback;
    /**
     * VideoProgressAction unsubscribes it at tick 200, so it must be assigned before then.
     */
    rx.Subscription progressSubscription;

    /**
     * Kept so closeFragment can remove the same instance that onViewCreated registered.
     */
    private CameraView.Callback pictureCallback;
    /**
     * Becomes true in uploadMoment just before closing.
     */
    private boolean uploadStarted;


    public interface MomentCameraCallback {
        void onClose();
    }

    /**
     * The callback is kept in a field, not in the arguments Bundle, which stays empty.
     */
    public static MomentCameraFragment newInstance(MomentCameraCallback callback) {
        Bundle args = new Bundle();
        MomentCameraFragment fragment = new MomentCameraFragment();
        fragment.callback = callback;
        fragment.setArguments(args);
        return fragment;
    }

    private void setupLayout() {

        // Example: a screen 1080 wide by 1920 high gives a 960 px guide square and two 420 px
        // bars. Since 420 + 1080 + 420 = 1920, the gap between the bars is a 1080 px square.
        final int height = getResources().getDisplayMetrics().heightPixels;
        final int width = getResources().getDisplayMetrics().widthPixels;

        ViewGroup.LayoutParams layoutParams = this.cameraGuidesView.getLayoutParams();
        layoutParams.height = height / 2;
        layoutParams.width = height / 2;
        this.cameraGuidesView.setLayoutParams(layoutParams);


        ViewGroup.LayoutParams upBlackLayoutParams = upBlackFrame.getLayoutParams();
        upBlackLayoutParams.height = (height - width) / 2;
        upBlackFrame.setLayoutParams(upBlackLayoutParams);


        ViewGroup.LayoutParams downBlackLayoutParams = downBlackFrame.getLayoutParams();
        downBlackLayoutParams.height = (height - width) / 2;
        downBlackFrame.setLayoutParams(downBlackLayoutParams);


        // New rects on every call; processCapture fills them later, so they must exist before it
        // runs.
        upperRect = new Rect();
        lowerRect = new Rect();
    }

    /**
     * Shared exit for the upload path and the ffmpeg error path. It passes cameraView.removeCallback the same
     * pictureCallback that onViewCreated gave to cameraView.addCallback.
     */
    final void closeFragment() {
        // The camera is stopped and pictureCallback detached before the fragment is removed, so no
        // callback stays registered on a view that is being torn down.
        cameraView.stop();
        cameraView.removeCallback(pictureCallback);
        android.support.v4.app.FragmentManager sfm = getActivity().getSupportFragmentManager();
        sfm.beginTransaction().remove(this).commit();
        // Executing the removal now runs onDestroyView before the check below, so both places see
        // the same uploadStarted.
        sfm.executePendingTransactions();
        // On the upload path, uploadStarted is already true here, so onDestroyView will not call
        // onClose again. On other paths onDestroyView has already called it.
        if (uploadStarted && callback != null) {
            callback.onClose();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is returned as is and also kept in rootView.
        rootView = inflateWithSwipeBack(R.layout.moment_camera_fragment, this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only paths that never started an upload notify here; after uploadMoment, closeFragment
        // notifies instead, so the two checks of uploadStarted pair up.
        if (!uploadStarted && callback != null) {
            callback.onClose();
        }
    }

    @Override
    public void onPause() {
        // Requires the listener built by onResume; nulling it leaves the next onResume to build a
        // new one.
        orientationListener.disable();
        orientationListener = null;
        // The camera stops on every pause; onResume restarts it only when the host allows.
        cameraView.stop();
        super.onPause();
    }

    @Override
    public void onResume() {
        // Reported angles drive rotation. Inside (230, 280) the buttons turn 90 degrees once,
        // above 320 they turn back, and anything in between changes nothing. Example: 250 rotates,
        // 300 keeps the rotation, 330 restores it.
        orientationListener = new OrientationEventListener(getActivity()) {
            @Override
            public void onOrientationChanged(int angle) {
                // OrientationEventListener reports -1 when the device lies flat, which fails both
                // checks and leaves the buttons as they are.
                if (angle > 230 && angle < 280 && !rotated) {
                    com.github.florent37.viewanimator.ViewAnimator.animate(selfieOffButton).rotation(90.0F).duration(200L)
                            .andAnimate(new View[]{selfieOnButton}).rotation(90.0F).duration(200L)
                            .andAnimate(new View[]{flashOnButton}).rotation(90.0F).duration(200L)
                            .andAnimate(new View[]{flashOffButton}).rotation(90.0F).duration(200L)
                            .andAnimate(new View[]{nextButton}).rotation(90.0F).duration(200L)
                            .andAnimate(new View[]{closeButton}).rotation(90.0F).duration(200L)
                            .start();
                    rotated = true;
                }
                if (angle > 320 && rotated) {
                    hideRotatedButtons();
                }
            }
        };


        orientationListener.enable();
        // Keeps the selfie pair exclusive by hiding the off button whenever the on button is
        // showing.
        if (selfieOnButton.getVisibility() == View.VISIBLE) {
            selfieOffButton.setVisibility(View.GONE);
            selfieOnButton.setVisibility(View.VISIBLE);
        }


        // The host must be a ZentraleActivity, or this cast fails. cameraView.start runs only when the
        // host has hasMomentFragment set.
        if (((ZentraleActivity) getActivity()).hasMomentFragment) {
            cameraView.start();
        }


        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setDragEdge(SwipeBackLayout.SwipeEdge.BOTTOM);
        setSwipeBackEnabled(true);
        mainContainer = (FrameLayout) rootView.findViewById(R.id.fl_main_create_moment);
        progressBarFrame = (FrameLayout) rootView.findViewById(R.id.progress_bar);
        swipeFrame = (FrameLayout) rootView.findViewById(R.id.swipe_frame_moment);
        shotButton = (CircularImageView) rootView.findViewById(R.id.btnShot);
        videoShotButton = (CircularImageView) rootView.findViewById(R.id.btnVideoShot);
        circleProgressBar = (CircularProgressBar) rootView.findViewById(R.id.moment_circle_progress_bar);
        videoPlayer = (WaweVideoPlayer) rootView.findViewById(R.id.moment_video_player);
        previewImageView = (AppCompatImageView) rootView.findViewById(R.id.ivMomentCameraPreview);
        blurPreviewView = (AppCompatImageView) rootView.findViewById(R.id.iv_blur_preview);
        closeButton = (AppCompatImageView) rootView.findViewById(R.id.btnImageClose);
        nextButton = (AppCompatImageView) rootView.findViewById(R.id.btnImageNext);
        cameraGuidesView = (AppCompatImageView) rootView.findViewById(R.id.ivCameraGuides);
        upBlackFrame = (FrameLayout) rootView.findViewById(R.id.iv_picture_up_black);
        downBlackFrame = (FrameLayout) rootView.findViewById(R.id.iv_picture_down_black);
        centreFrame = (FrameLayout) rootView.findViewById(R.id.iv_picture_centre);
        momentTextEdit = (LatoLightTextEdit) rootView.findViewById(R.id.et_create_moment_text);

        // Only the text field is null-checked; every other lookup is expected to find its view in
        // moment_camera_fragment.
        if (momentTextEdit != null)
            momentTextEdit.setMaxLines(5);

        drawDemoView = (AppCompatImageView) rootView.findViewById(R.id.iv_draw_demo_create_moment);
        selfieOnButton = (AppCompatImageView) rootView.findViewById(R.id.selfie_on_btn_moment);
        selfieOffButton = (AppCompatImageView) rootView.findViewById(R.id.selfie_off_btn_moment);
        flashOnButton = (AppCompatImageView) rootView.findViewById(R.id.flash_on_btn_moment);
        flashOffButton = (AppCompatImageView) rootView.findViewById(R.id.flash_off_btn_moment);
        touchFrame = (FrameLayout) rootView.findViewById(R.id.fl_for_touch);
        cameraView = (CameraView) rootView.findViewById(R.id.moment_camera_view);
        // Must follow the lookups because it resizes cameraGuidesView and both bars.
        setupLayout();


        // On each photo, the callback marks the media as a photo, records the orientation and
        // switches to preview mode. It then decodes the JPEG bytes twice with Glide, with caches
        // off so each capture is decoded anew.
        pictureCallback = new CameraView.Callback() {
            @Override
            public void onPictureTaken(CameraView view, byte[] data) {
                super.onPictureTaken(view, data);
                mediaType = "photo";
                isPortrait = rotated;
                toggleCameraPreview();
                // Screen size drives both loads: on a 1080 x 1920 screen the blur target is 108 x
                // 192 and the preview is the full 1080 x 1920.
                int width = getResources().getDisplayMetrics().widthPixels;
                int height = getResources().getDisplayMetrics().heightPixels;
                touchFrame.setVisibility(View.VISIBLE);
                blurPreviewView.setVisibility(View.VISIBLE);

                // Facing 1 adds FlipTransformation to the full image and BlurTransformation to
                // the blur. A facing value other than 0 or 1 loads neither image.
                if (cameraView.getFacing() == 0) {
                    // Facing 0: a small blurred copy fills blurPreviewView behind the full-size
                    // image.
                    com.bumptech.glide.Glide.with(getActivity())
                            .load(data)
                            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)
                            .dontAnimate()
                            .centerCrop()
                            .override(width / 10, height / 10)
                            .bitmapTransform(new com.bumptech.glide.load.Transformation[]{new jp.wasabeef.glide.transformations.BlurTransformation(getContext(), 10)})
                            .into(blurPreviewView);

                    com.bumptech.glide.Glide.with(getActivity())
                            .load(data)
                            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)
                            .dontAnimate()
                            .centerCrop()
                            .override(width, height)
                            .into(previewImageView);
                } else if (cameraView.getFacing() == 1) {
                    // Facing 1 uses this package's BlurTransformation for the blur instead of the
                    // radius-10 library one.
                    com.bumptech.glide.Glide.with(getActivity())
                            .load(data)
                            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)
                            .dontAnimate()
                            .centerCrop()
                            .override(width / 10, height / 10)
                            .bitmapTransform(new com.bumptech.glide.load.Transformation[]{new BlurTransformation(getActivity())})
                            .into(blurPreviewView);

                    com.bumptech.glide.Glide.with(getActivity())
                            .load(data)
                            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)
                            .dontAnimate()
                            .centerCrop()
                            .transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new FlipTransformation(getContext())})
                            .override(width, height)
                            .into(previewImageView);
                }
            }
        };


        // The output path is set once, before any recording; showVideoPreview later reads it back
        // through getOutputVideoPath.
        cameraView.setOutputVideoFilePath(VideoUtils.getMomentVideoFile().getAbsolutePath());
        // closeFragment passes this same callback to cameraView.removeCallback.
        cameraView.addCallback(pictureCallback);

        // Each tap calls takePicture through CameraCaptureAction, and the image comes back in
        // pictureCallback.
        com.jakewharton.rxbinding.view.RxView.clicks(shotButton)
                .subscribe(new CameraCaptureAction(this));

        // A long press on the same button goes to RecordLongClickListener.
        shotButton.setOnLongClickListener(RecordLongClickListener.create(this));

        // Taps on the selfie-on button go to RecordStartCallback; the next subscription sends
        // selfie-off taps to RecordStopCallback.
        com.jakewharton.rxbinding.view.RxView.clicks(selfieOnButton)
                .subscribe(new RecordStartCallback(this));

        com.jakewharton.rxbinding.view.RxView.clicks(selfieOffButton)
                .subscribe(new RecordStopCallback(this));

        // The flash buttons are wired crosswise by name: the on button gets FlashOffClickListener
        // and the off button FlashOnClickListener.
        flashOnButton.setOnClickListener(FlashOffClickListener.create(this));
        flashOffButton.setOnClickListener(FlashOnClickListener.create(this));
        com.jakewharton.rxbinding.view.RxView.clicks(closeButton)
                .subscribe(new PreviewResetCallback(this));

        // Next goes to MediaPreviewClickListener; touchFrame, shown only in preview mode, gets
        // PreviewDragTouchListener, and cameraView gets the focus marker listener.
        nextButton.setOnClickListener(MediaPreviewClickListener.create(this));
        touchFrame.setOnTouchListener(PreviewDragTouchListener.create(this));
        cameraView.setOnTouchListener(FocusTouchListener.create(this));
    }


    /**
     * Facing 1 becomes 0 and any other value becomes 1; nothing happens before cameraView is
     * bound.
     */
    final void toggleFacing() {
        if (cameraView != null) {
            int facing = cameraView.getFacing();
            cameraView.setFacing(facing == 1 ? 0 : 1);
        }
    }


    /**
     * Reached on finger-up while recording, and from VideoProgressAction when the limit is hit. If
     * cameraView.stopRecording throws, the stack trace is printed and cameraView.stop runs, so the preview still
     * appears.
     */
    final void showVideoPreview(String path) {
        try {
            cameraView.stopRecording();
        } catch (Exception e) {
            e.printStackTrace();
            cameraView.stop();
        }
        // Cleared here so onRecordTouch ignores later finger-up events.
        recording = false;
        // Reset to 0 and hidden so the next recording starts from an empty ring.
        circleProgressBar.setProgress(0);
        circleProgressBar.setVisibility(View.GONE);
        videoPath = path;
        toggleCameraPreview();
        touchFrame.setVisibility(View.VISIBLE);
        videoPlayer.setVisibility(View.VISIBLE);
        videoPlayer.disableAutoPlay();
        videoPlayer.setVideoUrl(path);
        shotButton.setVisibility(View.GONE);
        videoShotButton.setVisibility(View.GONE);
        // Removing the touch listener stops further record gestures on the hidden video button.
        videoShotButton.setOnTouchListener(null);
        // Set so processCapture uses photoBitmap rather than a capture of previewImageView.
        mediaType = "video";
    }


    final void uploadMoment(Post mPost) {
        // Recycled before the upload starts; only file paths go to the service, so the bitmap is
        // not needed after this.
        if (photoBitmap != null) {
            photoBitmap.recycle();
        }

        // Must be set before closeFragment so onDestroyView skips onClose and closeFragment raises
        // it.
        uploadStarted = true;
        UploadStarter uploadStarter = new UploadStarter(getActivity());
        // The service receives the file paths, the Post and the orientation as extras; for a photo
        // moment videoPath may be null.
        Intent uploadIntent = new Intent(uploadStarter.context, MomentUploadService.class);
        uploadIntent.putExtra("video_uri", videoPath);
        uploadIntent.putExtra("photo_uri", photoPath);
        uploadIntent.putExtra("mPost", mPost);
        uploadIntent.putExtra("is_portrait", isPortrait);
        uploadStarter.context.startService(uploadIntent);
        progressBarFrame.setVisibility(View.GONE);
        Intent momentIntent = new Intent();
        momentIntent.putExtra("data", "moment");
        ((ZentraleActivity) getActivity()).showHomeTab();
        closeFragment();


    }

    final boolean onRecordTouch(android.view.MotionEvent event) {
        if (recording) {
            // Only ACTION_UP while recording ends the recording; the event is never consumed.
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    mediaType = "video";
                    showVideoPreview(cameraView.getOutputVideoPath());
                    recording = false;
                    break;
            }
        }
        return false;
    }

    /**
     * Undoes the 90-degree turn on the same six views and clears rotated so the listener can
     * rotate them again.
     */
    final void hideRotatedButtons() {
        com.github.florent37.viewanimator.ViewAnimator.animate(selfieOffButton).rotation(0.0F).duration(200L)
                .andAnimate(new View[]{selfieOnButton}).rotation(0.0F).duration(200L)
                .andAnimate(new View[]{flashOnButton}).rotation(0.0F).duration(200L)
                .andAnimate(new View[]{flashOffButton}).rotation(0.0F).duration(200L)
                .andAnimate(new View[]{nextButton}).rotation(0.0F).duration(200L)
                .andAnimate(new View[]{closeButton}).rotation(0.0F).duration(200L)
                .start();
        rotated = false;
    }

    /**
     * Made visible before the fade-in so the animation can be seen.
     */
    final void showNextButton() {
        nextButton.setVisibility(View.VISIBLE);
        com.github.florent37.viewanimator.ViewAnimator.animate(nextButton).fadeIn().duration(200L).start();
    }

    /**
     * Only fades; the visibility flag stays as it was.
     */
    final void hideNextButton() {
        com.github.florent37.viewanimator.ViewAnimator.animate(nextButton).fadeOut().duration(200L).start();
    }

    final void processCapture() {
        // Controls and the text field are hidden before the photo is composed.
        centreFrame.setVisibility(View.GONE);
        momentTextEdit.setVisibility(View.GONE);
        centreFrame.setVisibility(View.GONE);
        closeButton.setVisibility(View.GONE);
        nextButton.setVisibility(View.GONE);
        rx.Observable<File> momentPhotoObservable = null;
        // Visible rects of the bars: in the 1080 x 1920 example, upperRect.height() is 420, which
        // is passed along to saveMomentPhotoAsync.
        upBlackFrame.getLocalVisibleRect(upperRect);
        downBlackFrame.getLocalVisibleRect(lowerRect);
        // Both facing branches choose the same source. A facing other than 0 or 1, or a mediaType
        // other than the two literals, leaves the observable null, and nothing is saved.
        if (cameraView.getFacing() == 0) {
            if (mediaType == "photo") {
                // captureView runs on the calling thread, since the argument is built before any
                // scheduler applies.
                momentPhotoObservable = ImageUtils.saveMomentPhotoAsync(ImageUtils.captureView(previewImageView), upperRect.height());
            } else if (mediaType == "video") {
                momentPhotoObservable = ImageUtils.saveMomentPhotoAsync(photoBitmap, upperRect.height());
            }
        } else if (cameraView.getFacing() == 1) {
            if (mediaType == "photo") {
                momentPhotoObservable = ImageUtils.saveMomentPhotoAsync(ImageUtils.captureView(previewImageView), upperRect.height());
            } else if (mediaType == "video") {
                momentPhotoObservable = ImageUtils.saveMomentPhotoAsync(photoBitmap, upperRect.height());
            }
        }
        // Saving is subscribed on a new thread, and the resulting File is delivered on the main
        // thread to MomentPreviewAction; errors go to CropErrorPrintAction.
        if (momentPhotoObservable != null) {
            momentPhotoObservable
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new MomentPreviewAction(this), CropErrorPrintAction.getInstance());
        }
    }

    final void toggleCameraPreview() {
        // A visible camera means camera mode, so this branch enters preview mode and the else
        // branch returns to the camera.
        if (cameraView.getVisibility() == View.VISIBLE) {
            cameraView.setVisibility(View.GONE);
            shotButton.setVisibility(View.GONE);
            selfieOffButton.setVisibility(View.GONE);
            selfieOnButton.setVisibility(View.GONE);
            flashOnButton.setVisibility(View.GONE);
            flashOffButton.setVisibility(View.GONE);

            closeButton.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.VISIBLE);
            // Close and next fade in together over 200 ms.
            com.github.florent37.viewanimator.ViewAnimator.animate(nextButton).fadeIn().duration(200L).andAnimate(new View[]{closeButton}).fadeIn().duration(200L).start();

            drawDemoView.setVisibility(View.VISIBLE);
            cameraGuidesView.setVisibility(View.GONE);
            swipeFrame.setVisibility(View.GONE);
            downBlackFrame.setVisibility(View.VISIBLE);
            upBlackFrame.setVisibility(View.VISIBLE);

        } else {
            // Returning to the camera hides both preview surfaces.
            videoPlayer.setVisibility(View.GONE);
            cameraView.setVisibility(View.VISIBLE);
            shotButton.setVisibility(View.VISIBLE);
            previewImageView.setVisibility(View.GONE);
            closeButton.setVisibility(View.GONE);
            // Flash is reset to 0 first, and the check below reads the flash after this reset.
            cameraView.setFlash(0);


            // One button of each pair is shown, chosen from the current facing and flash values.
            if (cameraView.getFacing() == 1)
                selfieOnButton.setVisibility(View.VISIBLE);
            else
                selfieOffButton.setVisibility(View.VISIBLE);
            if (cameraView.getFlash() == 1)
                flashOnButton.setVisibility(View.VISIBLE);
            else
                flashOffButton.setVisibility(View.VISIBLE);

            nextButton.setVisibility(View.GONE);
            cameraGuidesView.setVisibility(View.VISIBLE);
            centreFrame.setVisibility(View.GONE);
            downBlackFrame.setVisibility(View.GONE);
            upBlackFrame.setVisibility(View.GONE);
            drawDemoView.setVisibility(View.GONE);
            swipeFrame.setVisibility(View.VISIBLE);
            // Re-applies the sizes and makes fresh rects for the next capture.
            setupLayout();

        }
    }
}
