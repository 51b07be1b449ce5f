/*
 * Screen that turns a front-camera capture into a captioned video and shares it. onCreate squares
 * the views, wires the listeners, opens the camera, copies bundled clips and a font to storage,
 * and starts captioning one clip. SharerActivity$2 then chains a caption step and a transcode into
 * finalVideoPath. The result can be played, copied to a DCIM camera folder by saveToGallery, or
 * sent by shareVideo, which needs shareTarget set beforehand. The helper listeners share this
 * activity's package-private fields and paths.
 */
package me.garverix.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import me.garverix.R;
import me.garverix.capture.MediaRecorderManager.OutputCallback;
import me.garverix.services.video_services.FfmpegModule;
import me.garverix.ui.views.font_views.lato.no_autoresize.LatoBoldTextView;
import me.garverix.ui.views.font_views.lato.no_autoresize.LatoLightTextView;
import me.garverix.ui.views.surfaseView.WaweSurfaceViewMoment;
import me.garverix.ui.views.video_view.WaweVideoView;
import me.garverix.utils.DimensionUtils;
import me.garverix.utils.CurrentUserStore;
import me.garverix.utils.camera.CameraController;
import me.garverix.utils.file.FileUtils;
import me.garverix.utils.image.ImageUtils;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SharerActivity extends AppCompatActivity {

    FrameLayout upBlackPanel;
    FrameLayout colorOverlay;

    WaweSurfaceViewMoment surfaceView;
    AppCompatImageView backButton;
    private FrameLayout videoFrame;
    FrameLayout tapPanel;
    ProgressBar progressBar;
    WaweVideoView videoView;
    FrameLayout playContainer;
    LinearLayout iconsContainer;
    AppCompatImageView doneButton;
    LatoBoldTextView tapText;
    LatoBoldTextView newSharerText;
    private FrameLayout newSharerButton;
    LatoLightTextView nickNameText;
    FrameLayout progressContainer;
    private FrameLayout instagramButton;
    private FrameLayout facebookButton;
    private FrameLayout twitterButton;
    private FrameLayout moreButton;

    /**
     * taskHandler is the OutputCallback built in onCreate. mediaController owns the camera:
     * onPause releases it and onResume resumes its preview.
     */
    OutputCallback taskHandler;
    CameraController mediaController;
    Subscription subscription;
    /**
     * textAdded selects the stage that SharerActivity$2.onSuccess runs: false adds the caption,
     * and true starts the final transcode.
     */
    boolean textAdded;
    boolean ready;

    /**
     * shareTarget must hold one of the four keys below before shareVideo runs, because a null
     * value makes its String switch throw NullPointerException.
     */
    String shareTarget;
    private final String instagramKey = "instagram";
    private final String twitterKey = "twitter";
    private final String facebookKey = "facebook";
    /**
     * isAppInstalled checks these package names, and shareVideo pins them on the intent for the
     * three app-specific buttons.
     */
    private final String instagramPackage = "com.instagram.android";
    private final String twitterPackage = "com.twitter.android";
    private final String facebookPackage = "com.facebook.katana";
    private final String moreShareKey = "more_share";

    FfmpegModule ffmpegModule;
    /**
     * Evaluated when the activity is constructed, so all three paths sit in one directory.
     * croppedVideoPath feeds the caption step, videoWithTextPath holds its output, and
     * finalVideoPath receives the transcode.
     */
    private final String sharerDir = FileUtils.getExternalFilesDirPath() + "/Wawe/Sharer";
    final String croppedVideoPath = sharerDir + "/croppedVideo.mp4";
    final String videoWithTextPath = sharerDir + "/videoWithText.mp4";
    final String finalVideoPath = sharerDir + "/finalSharerVideo.mp4";

    /**
     * getPackageInfo throws NameNotFoundException when the package is absent, so the catch
     * produces the not-installed answer.
     */
    private boolean isAppInstalled(String uri) {
        PackageManager pm = getPackageManager();
        boolean app_installed;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    final void shareVideo() {

        Intent video = null;
        // The three app keys only build an intent pinned to a package and then fall through to the
        // shared setup below. The chooser key finishes its intent here and returns, so it never
        // posts the loading-hide runnable.
        switch (shareTarget) {
            case instagramKey:
                video = new Intent(Intent.ACTION_SEND);
                video.setPackage(instagramPackage);
                break;
            case twitterKey:
                video = new Intent(Intent.ACTION_SEND);
                video.setPackage(twitterPackage);
                break;
            case facebookKey:
                video = new Intent(Intent.ACTION_SEND);
                video.setPackage(facebookPackage);
                break;
            case moreShareKey:
                video = new Intent(Intent.ACTION_SEND);
                video.setType("video/*");
                video.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(finalVideoPath)));
                startActivity(Intent.createChooser(video, "Share to"));
                return;
        }

        // A key that matches no case leaves video null and skips this setup.
        if (video != null) {
            video.setType("video/*");
            video.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(finalVideoPath)));
        }

        // Any exception from startActivity, such as ActivityNotFoundException for an app that
        // isn't installed, is only printed, and the loading is hidden either way.
        try {
            startActivity(video);
        } catch (Exception e) {
            e.printStackTrace();
        }

        runOnUiThread(SharerHideLoadingRunnable.create(this));
    }

    final void showPlayContainer() {
        playContainer.setVisibility(View.VISIBLE);
    }

    final Void saveToGallery() {

        // The name joins the image directory, DCIM and Camera with a timestamp, so each save gets
        // a new file instead of overwriting the last one.
        String dstPath = ImageUtils.getImageDirectory() + "/" + Environment.DIRECTORY_DCIM + "//Camera/" + FileUtils.getTimestamp() + "_wawe_sharer.mp4";
        // The camera folder sits in the app's own storage, where nothing else makes it.
        new File(dstPath).getParentFile().mkdirs();
        try {
            // A failed copy is only printed, and the method still returns normally.
            FileUtils.copyFile(finalVideoPath, dstPath);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // With a Void return type, null is the only value this can return.
        return null;
    }

    // Switches the screen from recording to the share controls once the final video is ready
    void showShareControls() {
        colorOverlay.setVisibility(View.GONE);
        upBlackPanel.setVisibility(View.VISIBLE);
        tapPanel.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.GONE);
        iconsContainer.setVisibility(View.VISIBLE);
        doneButton.setVisibility(View.VISIBLE);
        tapText.setVisibility(View.GONE);
        newSharerText.setVisibility(View.VISIBLE);
    }

    void playFinalVideo() {
        // Only sets the source; nothing in this method starts playback.
        videoView.setVideoURI(Uri.parse(finalVideoPath));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Orientation and window flags come before super.onCreate and setContentView, because
        // requestWindowFeature must be called before any content is set.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sharer_activity);

        upBlackPanel = (FrameLayout) findViewById(R.id.sharer_up_black_panel);
        colorOverlay = (FrameLayout) findViewById(R.id.sharer_color_overlay);
        surfaceView = (WaweSurfaceViewMoment) findViewById(R.id.sharer_surface_view);
        backButton = (AppCompatImageView) findViewById(R.id.sharer_btn_back);
        videoFrame = (FrameLayout) findViewById(R.id.sharer_video_frame);
        tapPanel = (FrameLayout) findViewById(R.id.sharer_tap_panel);
        progressBar = (ProgressBar) findViewById(R.id.video_capture_progress_bar);
        videoView = (WaweVideoView) findViewById(R.id.sharer_video_player);
        playContainer = (FrameLayout) findViewById(R.id.sharer_play_container);
        iconsContainer = (LinearLayout) findViewById(R.id.sharer_icons_container);
        doneButton = (AppCompatImageView) findViewById(R.id.sharer_btn_done);
        tapText = (LatoBoldTextView) findViewById(R.id.sharer_tap_text);
        newSharerText = (LatoBoldTextView) findViewById(R.id.new_sharer_tv);
        newSharerButton = (FrameLayout) findViewById(R.id.new_sharer_btn);
        nickNameText = (LatoLightTextView) findViewById(R.id.sharer_user_nick_name);
        progressContainer = (FrameLayout) findViewById(R.id.progress_bar);
        instagramButton = (FrameLayout) findViewById(R.id.insta_btn);
        facebookButton = (FrameLayout) findViewById(R.id.face_book_btn);
        twitterButton = (FrameLayout) findViewById(R.id.twitter_btn);
        moreButton = (FrameLayout) findViewById(R.id.more_btn);

        // A gender of 1 gets one overlay colour, and any other value gets the other.
        if (CurrentUserStore.readCurrentUser(this).gender == 1)
            colorOverlay.setBackgroundColor(getResources().getColor(R.color.forget_me_male_button_bkg));
        else
            colorOverlay.setBackgroundColor(getResources().getColor(R.color.forget_me_female_button_bkg));

        Integer screenWidth = getResources().getDisplayMetrics().widthPixels;

        nickNameText.setText("@" + CurrentUserStore.readCurrentUser(this).nickname.toUpperCase());

        // The video frame is made square at the screen's width, so a 1080-pixel-wide display gives
        // a 1080 x 1080 frame.
        ViewGroup.LayoutParams layoutParams = videoFrame.getLayoutParams();
        layoutParams.height = screenWidth;
        layoutParams.width = screenWidth;
        videoFrame.setLayoutParams(layoutParams);

        // The 37 ms interval is cold, so nothing ticks until something subscribes. The long-click
        // listener receives it unsubscribed. Each tick passes through SharerRecordingStateFunc on
        // a new thread and then moves to the main thread for view updates.
        taskHandler = new SharerVideoCallback(this);
        Observable<Long> longObservable = Observable.interval(37, TimeUnit.MILLISECONDS)
                .map(new SharerRecordingStateFunc(this))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());

        tapPanel.setOnLongClickListener(SharerRecordLongClickListener.create(this, longObservable));

        backButton.setOnClickListener(SharerCloseClickListener.create(this));
        videoView.setOnCompletionListener(SharerVideoCompletionListener.create(this));
        videoView.setOnPreparedListener(SharerVideoPreparedListener.create(this));
        playContainer.setOnClickListener(SharerShowVideoClickListener.create(this));
        newSharerButton.setOnClickListener(SharerResetClickListener.create(this));
        doneButton.setOnClickListener(SharerDoneClickListener.create(this));

        twitterButton.setOnClickListener(SharerTwitterClickListener.create(this));
        instagramButton.setOnClickListener(SharerInstagramClickListener.create(this));
        facebookButton.setOnClickListener(SharerFacebookClickListener.create(this));
        moreButton.setOnClickListener(SharerMoreClickListener.create(this));

        // A missing app only dims its button to half opacity; the click listener set above stays
        // attached.
        if (!isAppInstalled(instagramPackage))
            instagramButton.setAlpha(0.5f);
        if (!isAppInstalled(twitterPackage))
            twitterButton.setAlpha(0.5f);
        if (!isAppInstalled(facebookPackage))
            facebookButton.setAlpha(0.5f);

        int widthPixels =  getResources().getDisplayMetrics().widthPixels;
        // The player matches the square frame and sits 80 dp below the top. requestLayout is
        // needed because the params object is changed in place and never passed to setLayoutParams
        // again.
        FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) videoView.getLayoutParams();
        layoutParams1.height = widthPixels;
        layoutParams1.width = widthPixels;
        layoutParams1.setMargins(0, (int) DimensionUtils.dpToPx(80), 0, 0);

        videoView.requestLayout();

        // The controller is bound to surfaceView, opens the front camera, and then gets
        // captureMode.
        mediaController = new CameraController(this, surfaceView);
        mediaController.openFrontCamera();
        mediaController.captureMode = 8000;

        // The intro, middle and outro clips and the caption's font ship with the app; the sharer
        // reads them as files.
        try {
            // Each clip is named after its resource entry, so R.raw.out2 becomes out2.mp4, the
            // input of addTextToVideo below. The first IOException ends the whole try, and any
            // later clip and the font are then skipped.
            for (int clip : new int[] {R.raw.out1, R.raw.out2, R.raw.out3}) {
                FileUtils.copyStream(getResources().openRawResource(clip), FileUtils.getExternalFilesDirPath()
                        + "/Wawe/" + getResources().getResourceEntryName(clip) + ".mp4");
            }
            FileUtils.copyStream(getAssets().open("fonts/Lato-Light.ttf"), getCacheDir() + "/lato_light.ttf");
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Runs before the Sharer directory is created again below.
        FileUtils.deleteSharerDirectory();

        // initJni is called before the first addTextToVideo call below.
        ffmpegModule = new FfmpegModule(this);
        ffmpegModule.initJni();

        // mkdir makes only the last path level and returns false, without throwing, when the
        // directory exists or its parent is missing.
        File dir = new File(FileUtils.getExternalFilesDirPath() + "/Wawe/Sharer");
        dir.mkdir();

        File file = new File(FileUtils.getExternalFilesDirPath() + "/Wawe/TemporaryFiles");
        file.mkdir();

        // The output TemporaryFiles/sharer2.mp4 is the third input that SharerActivity$2 later
        // gives VideoTranscoder.
        ffmpegModule.addTextToVideo(FileUtils.getExternalFilesDirPath() + "/Wawe/out2.mp4", file.getAbsolutePath() + "/sharer2.mp4",
                CurrentUserStore.readCurrentUser(this).nickname.toUpperCase(), 500, 45);

        Observable.just(null).subscribeOn(Schedulers.newThread())
                .subscribe();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing here and resuming in onResume keep the camera free while the screen is not in
        // front.
        mediaController.releaseCamera();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mediaController.resumePreview();
    }
}
