/*
 * Runs a full-screen camera screen that records a video and sends it into a live chat, with the
 * recipient taken from the intent. onCreate binds the views, wires click and touch handlers, opens
 * the back camera and picks a timestamped output file. startRecording passes cropCallback to the
 * camera controller. When the controller delivers a recorded path, the callback shows a frame from
 * the start of the video and crops off the strip hidden by the bottom layout using ffmpeg. It then
 * builds a media Message from the cropped file, sends it through messageSender and finishes.
 * onPause stops the orientation listener and releases the camera, and onResume restarts both.
 */
package me.garverix.ui.activity.live_chat;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.github.florent37.viewanimator.ViewAnimator;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import java.io.File;

import javax.inject.Inject;

import me.garverix.R;
import me.garverix.WaweApp;
import me.garverix.capture.ChatEventSink;
import me.garverix.capture.MediaRecorderManager;
import me.garverix.live_chat.models.LiveChatMedia;
import me.garverix.live_chat.models.Message;
import me.garverix.live_chat.models.messages.pojos.MediaImage;
import me.garverix.services.video_services.FfmpegModule;
import me.garverix.ui.views.surfaseView.WaweSurfaceViewMoment;
import me.garverix.utils.CurrentUserStore;
import me.garverix.utils.camera.CameraController;
import me.garverix.utils.file.FileUtils;
import me.garverix.utils.image.ImageUtils;
import me.garverix.utils.video.VideoUtils;

public class MediaActivity extends AppCompatActivity implements SurfaceHolder.Callback {
    /**
     * Created in onCreate after cropCallback exists; startRecording, onPause, onResume and
     * surfaceCreated all go through it.
     */
    CameraController videoRecorder;
    String recipientId;
    /**
     * Receives the path of a finished recording from the camera controller; it is assigned in
     * onCreate before startRecording can hand it over.
     */
    MediaRecorderManager.OutputCallback cropCallback;
    int progressTicks;
    @BindView(R.id.lc_media_surfase_view)
    WaweSurfaceViewMoment surfaceView;
    @BindView(R.id.surface_view_container)
    FrameLayout surfaceViewContainer;
    @BindView(R.id.focus_icon)
    FrameLayout focusIcon;
    @BindView(R.id.lc_media_btnShot)
    CircularImageView btnShout;
    @BindView(R.id.lc_media_btnVideoShot)
    CircularImageView btnVideoShot;
    @BindView(R.id.lc_media_circle_progress_bar)
    CircularProgressBar circleProgressBar;
    @BindView(R.id.lc_media_selfie_off_btn)
    AppCompatImageView selfieOffBtn;
    @BindView(R.id.lc_media_selfie_on_btn)
    AppCompatImageView selfieOnBtn;
    @BindView(R.id.flash_off_btn)
    AppCompatImageView flashOffBtn;
    @BindView(R.id.flash_on_btn)
    AppCompatImageView flashOnBtn;
    @BindView(R.id.lc_media_btn_back)
    AppCompatImageView backButton;
    @BindView(R.id.lc_media_bottom_layout)
    FrameLayout bottomLayout;
    @BindView(R.id.progress_bar)
    FrameLayout progressBar;
    @BindView(R.id.lc_media_activity_video_preview_image)
    AppCompatImageView videoPreviewImageView;
    /**
     * Filled by WaweApp's component in onCreate and used only on the crop success path to send the
     * finished message.
     */
    @Inject
    ChatEventSink messageSender;
    Runnable pendingAction;
    /**
     * Starts true, so the first reading above 320 animates the four buttons to 0 degrees and
     * clears the flag.
     */
    private boolean isRotated = true;
    private Point screenSize = new Point();
    private OrientationEventListener orientationListener;

    /**
     * Opens the file at source and grabs the frame at 1 microsecond, that is, at the very start.
     * The retriever is released before returning to free its native resources, and the caller owns
     * the returned bitmap.
     */
    private static Bitmap extractFrame(String source) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(source);
        Bitmap frame = retriever.getFrameAtTime(1);
        try { retriever.release(); } catch (java.io.IOException e) { e.printStackTrace(); }
        return frame;
    }

    private void initOrientationListener() {
        orientationListener = new OrientationEventListener(this) {
            @Override
            public final void onOrientationChanged(int orientation) {
                // Readings from 231 to 279 turn the selfie and flash buttons to 90 degrees, and
                // readings above 320 turn them back to 0. isRotated makes each animation run once
                // per crossing. Readings in between, below 231, or -1 for an unknown orientation
                // change nothing, which stops flicker near a boundary. For example, 250 rotates,
                // 300 keeps 90, and 330 returns to 0.
                if (orientation > 230 && orientation < 280 && !isRotated) {
                    ViewAnimator.animate(MediaActivity.this.selfieOffBtn).rotation(90.0F).duration(200L).andAnimate(new View[]{MediaActivity.this.selfieOnBtn}).rotation(90.0F).duration(200L).andAnimate(new View[]{MediaActivity.this.flashOnBtn}).rotation(90.0F).duration(200L).andAnimate(new View[]{MediaActivity.this.flashOffBtn}).rotation(90.0F).duration(200L).start();
                    isRotated = true;
                }

                if (orientation > 320 && isRotated) {
                    ViewAnimator.animate(MediaActivity.this.selfieOffBtn).rotation(0.0F).duration(200L).andAnimate(new View[]{MediaActivity.this.selfieOnBtn}).rotation(0.0F).duration(200L).andAnimate(new View[]{MediaActivity.this.flashOnBtn}).rotation(0.0F).duration(200L).andAnimate(new View[]{MediaActivity.this.flashOffBtn}).rotation(0.0F).duration(200L).start();
                    isRotated = false;
                }

            }
        };
        orientationListener.enable();
    }

    /**
     * Resets the progress ring and swaps the still-shot button for the video-shot one. It starts
     * capture with cropCallback as the finish handler, then animates the ring from 0 to 100 over
     * 13000 ms. It returns true, which a long-click caller can pass on to consume the press.
     */
    final boolean startRecording() {
        circleProgressBar.setProgress(0.0F);
        // Checked before startCapture so that any torch switch happens before recording begins.
        if (videoRecorder.flashState == CameraController.FLASH_ON) {
            videoRecorder.turnFlashTorch();
        }

        btnShout.setVisibility(View.INVISIBLE);
        btnVideoShot.setVisibility(View.VISIBLE);
        videoRecorder.startCapture(cropCallback);
        circleProgressBar.setVisibility(View.VISIBLE);
        circleProgressBar.setProgressWithAnimation(100.0F, 13000);
        // The release-touch listener is attached only once capture is running, and it replaces any
        // earlier touch listener on btnShout.
        btnShout.setOnTouchListener(ShoutReleaseTouchListener.create(this));
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applied after super so that leaving the screen also uses the fade pair.
        overridePendingTransition(R.anim.fade_in_activity, R.anim.fade_out_activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The transition and the window flag come before super.onCreate and setContentView, so
        // both apply from the first frame.
        overridePendingTransition(R.anim.fade_in_activity, R.anim.fade_out_activity);
        // Full-screen window
        getWindow().addFlags(1024);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lc_media_activity);
        // ButterKnife.bind fills every @BindView field through MediaActivity_ViewBinding, and it
        // throws if the layout lacks one of the ids; every later view access in this method relies
        // on it.
        ButterKnife.bind(this);
        // Injection must come before any recording finishes, since the crop success path uses
        // messageSender.
        WaweApp.getAppComponent().inject(this);
        // Null if the launching intent had no recipientId extra; the value goes into the Message
        // as it is.
        recipientId = getIntent().getStringExtra("recipientId");
        surfaceView.setIsFocusReady(true);
        initOrientationListener();
        orientationListener.enable();
        screenSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(screenSize);
        backButton.setOnClickListener(MediaBackClickListener.create(this));
        flashOnBtn.setOnClickListener(FlashOffClickListener.create(this));
        flashOffBtn.setOnClickListener(FlashOnClickListener.create(this));
        selfieOnBtn.setOnClickListener(SelfieDisableClickListener.create(this));
        selfieOffBtn.setOnClickListener(SelfieEnableClickListener.create(this));
        surfaceView.setOnTouchListener(FocusTouchListener.create(this));
        // Plain clicks on btnShout go through an RxView click stream to TakePictureAction, while
        // long presses use the separate listener on the next line.
        RxView.clicks(btnShout).subscribe(new TakePictureAction(this));
        btnShout.setOnLongClickListener(ShoutLongClickListener.create(this));
        // Runs with the path of the finished recording. It hides the bottom controls and shows a
        // start frame as a preview under the progress overlay. It then crops the file so that only
        // the part visible above the bottom layout gets sent.
        cropCallback = source -> {
            bottomLayout.setVisibility(View.GONE);
            Bitmap bitmap = extractFrame(source);
            videoPreviewImageView.setImageBitmap(bitmap);
            progressBar.setVisibility(View.VISIBLE);
            int videoHeight = VideoUtils.getVideoHeight(source);
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(source);
            // The width stored in the file's metadata becomes realVideoHeight below;
            // Integer.valueOf throws NumberFormatException if the key is absent and
            // extractMetadata returns null.
            String metaData = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            retriever.release();
            int realVideoHeight = Integer.valueOf(metaData);
            // Cut off the part of the video hidden behind the bottom layout
            float ratio = ((float)getResources().getDisplayMetrics().heightPixels / (float)realVideoHeight);
            // Screen pixels per video row convert the bottom layout's on-screen height into video
            // rows. For example, heightPixels 1920 and realVideoHeight 1080 give a ratio of about
            // 1.78, so a 320 px bottom layout is 180 rows, and cropHeight = 1080 - 180 = 900.
            int cropHeight = (int)((float)realVideoHeight - (float)bottomLayout.getHeight() / ratio);
            FfmpegModule ffmpegModule = new FfmpegModule(this);
            ffmpegModule.initJni();
            // Drops the last four characters, the .mp4 suffix, and appends _cropped.mp4, so
            // name.mp4 becomes name_cropped.mp4 in the same folder.
            String croppedPath = source.substring(0, source.length() - 4) + "_cropped.mp4";
            ffmpegModule.setFfmpegExecuteListener(new FfmpegModule.FfmpegExecuteListener() {
                @Override
                public final void onError() {
                    // Only logs: the bottom layout stays hidden, the progress overlay stays
                    // visible, and nothing is sent.
                    Log.e("MediaActivity", "onError: crop video error");
                }

                @Override
                public final void onSuccess() {
                    // Runs once ffmpeg reports success. It reads a frame from the cropped file to
                    // get the aspect ratio (720×900 gives 0.8) and saves that frame as the
                    // thumbnail. It then sends the message and finishes the activity.
                    Message message = new Message(CurrentUserStore.getCurrentUser().userId, recipientId, 3);
                    LiveChatMedia media = new LiveChatMedia();
                    media.setType(2);
                    media.setVideoUri(croppedPath);
                    Bitmap frame = extractFrame(croppedPath);
                    media.setRatio((double)((float) frame.getWidth() / (float) frame.getHeight()));
                    MediaImage image = new MediaImage();
                    String imagePath = ImageUtils.saveVideoFrame(frame, "/Wawe/LiveChat/Video_lc");
                    image.setSource(imagePath);
                    media.setMediaImage(image);
                    message.setMedia(media);
                    messageSender.emitMessage(message);
                    // frame is recycled only after saveVideoFrame has been called with it; bitmap
                    // is the preview frame taken at the start of the callback.
                    frame.recycle();
                    finish();
                    bitmap.recycle();
                }
            });
            ffmpegModule.cropVideo(source, croppedPath, videoHeight, cropHeight, 0, 0);
        };
        // Built after cropCallback is assigned; the camera opens on the back lens with the flash
        // off.
        videoRecorder = new CameraController(this, surfaceView);
        videoRecorder.openBackCamera();
        videoRecorder.turnFlashOff();
        videoRecorder.captureMode = 60000;
        // Recordings go to a Wawe/LiveChat/Video_lc folder under the app's external files path,
        // created if missing; the same folder name is passed to saveVideoFrame for thumbnails.
        File mediaStorageDir = new File(FileUtils.getExternalFilesDirPath(), "/Wawe/LiveChat/Video_lc");
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs();
        }

        // Each onCreate picks one timestamped .mp4 path; cropCallback derives the cropped file's
        // name from the path it receives.
        String timeStamp = FileUtils.getTimestamp();
        String fileName = timeStamp + ".mp4";
        File mediaFile = new File(mediaStorageDir, fileName);
        videoRecorder.outputPath = mediaFile.getAbsolutePath();
    }

    @Override
    public void onPause() {
        // The listener is disabled and dropped so it stops animating while paused, and onResume
        // builds a new one. The camera is released so it is not held while this screen is hidden.
        orientationListener.disable();
        orientationListener = null;
        videoRecorder.releaseCamera();
        super.onPause();
    }

    @Override
    public void onResume() {
        // onCreate has made the first listener; later resumes make one anew after onPause drops it.
        if (orientationListener == null)
            initOrientationListener();
        // Keeps only one of the two selfie buttons visible after returning.
        if (selfieOnBtn.getVisibility() == View.VISIBLE) {
            selfieOffBtn.setVisibility(View.GONE);
        }

        // Restarts the preview on the camera that onPause released.
        videoRecorder.resumePreview();
        super.onResume();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The preview starts on the holder once its surface exists.
        videoRecorder.startPreviewOnHolder(holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
