/*
 * A frame layout that combines a preview image, a sound button and a VideoControls view, and loads
 * videos through an injected VideoCache. loadVideo sets the play expectation and subscribes twice:
 * the cache result goes to VideoLoadCallback, and global download progress goes to an optional
 * progress bar through setProgress. VideoLoadCallback swaps the preview for the video only if play
 * is still expected, so a stop before the load finishes keeps the video hidden. The progress
 * subscription ends when the video is shown or when the view is detached.
 */
package me.garverix.ui.views.video_view;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import me.garverix.R;
import me.garverix.WaweApp;
import me.garverix.services.video_services.VideoCache;
import me.garverix.utils.file.FileDownloadManager;
import me.garverix.utils.file.model.Video;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WaweVideoPlayer extends FrameLayout{

    @Inject
    FileDownloadManager fileManager;
    @Inject
    VideoCache videoCache;

    /**
     * Package-private so VideoLoadCallback can check it on the main thread.
     */
    boolean playExpectation;

    AppCompatImageView       previewImage;
    AppCompatImageView       soundButton;
    VideoControls            videoView;
    WaweVideoLoadProgressBar progressBar;
    /**
     * Holds the progress subscription from loadVideo; VideoLoadCallback and onDetachedFromWindow
     * end it.
     */
    Subscription             loadSubscription;

    private PlayerListener playerListener;

    //region Constructors
    public WaweVideoPlayer(final Context context) {
        super(context);
        initViews();
    }

    public WaweVideoPlayer(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public WaweVideoPlayer(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public WaweVideoPlayer(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }
    //endregion Constructors

    //region Private
    private void initViews(){
        // Injection runs first because loadVideo uses videoCache.
        WaweApp.getAppComponent().inject(this);

        // Inflated without attaching and then added, so the layout root becomes this frame's
        // child.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.video_player_layout, this, false);
        addView(view);

        // The cast requires the layout's video view to implement VideoControls, as
        // CustomVideoViewImpl does.
        videoView = (VideoControls) view.findViewById(R.id.wawe_video_player_video_view);
        soundButton = (AppCompatImageView) view.findViewById(R.id.wawe_video_player_sound_btn);
        previewImage = (AppCompatImageView) view.findViewById(R.id.wawe_video_player_preview);
    }
    //endregion Private

    //region Public methods
    public final void stop(){
        // Cleared first so a pending load result will not show the video.
        setPlayExpectation(false);

        if (videoView != null) {
            previewImage.setVisibility(INVISIBLE);
            videoView.stop();
            videoView.hide();
            soundButton.setVisibility(GONE);
        }
    }

    public final void seekTo(int ms) {
        videoView.seekTo(ms);
    }

    public final void setVideoUrl(final String url){
        videoView.show();
        videoView.setVideo(Uri.parse(url));
    }

    public final void loadVideo(final Video video) {
        setPlayExpectation(true);

        // The result is moved to the main thread because the callback changes views; errors are
        // printed.
        videoCache.loadVideo(video)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new VideoLoadCallback(this), ThrowablePrinter.getInstance());

        // Keeps only the latest progress value under backpressure, delays each by 100 ms on the
        // computation scheduler, then delivers it on the main thread.
        loadSubscription = FileDownloadManager.getProgressObservable()
                .onBackpressureLatest()
                .delay(100, TimeUnit.MILLISECONDS, Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::setProgress, ThrowableReporter.getInstance());
    }

    public final void unmute(){
        videoView.unmute();
    }

    public final void play(){
        videoView.play();
    }

    public final void pause(){
        videoView.pause();
    }

    public final void disableAutoPlay() {
        videoView.setAutoPlay(false);
    }
    //endregion Public methods

    //region Overriden and override methods
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Null before any loadVideo and after VideoLoadCallback has ended the subscription.
        if (loadSubscription != null) {
            loadSubscription.unsubscribe();
        }
    }
    //endregion Overriden and override methods

    public void setMotionEventForDetectSoundBtn(MotionEvent motionEvent){
        // The touch is compared with the sound button's horizontal centre and vertical middle,
        // using the button's position in its parent, so the event must use the same coordinates.
        View el = soundButton;

        int x1 = (int) el.getX() + el.getWidth() / 2;
        int y1 = (int) el.getY();
        int y2 = y1 + el.getHeight() / 2;

        int x = (int) motionEvent.getX();
        int y = (int) motionEvent.getY();

        int distanceX = x > x1 ? x - x1 : x1 - x;
        int distanceY = y > y2 ? y - y2 : y2 - y;

        // The hit area reaches one full button width and height on each side of the centre, twice
        // the button's size. For a 48 x 48 button at (900, 20), the centre is (924, 44); a touch
        // at (960, 60) gives 36 and 16, both below 48, so it unmutes, while any other touch mutes.
        if (distanceY < el.getHeight() && distanceX < el.getWidth()){
            unmute();
        } else {
            videoView.mute();
        }
    }

    //region Setters
    public void setPlayExpectation(boolean playExpectation) {
        this.playExpectation = playExpectation;
    }

    /**
     * Stored here and passed on to the video view, which calls it when play starts and stops.
     */
    public void setPlayerListener(PlayerListener playerListener) {
        this.playerListener = playerListener;

        if (videoView != null) {
            videoView.setPlayerListener(this.playerListener);
        }
    }

    public void setPreview(String preview) {
        // Shows a 20% size thumbnail first, cross-fades to the full image and caches the
        // transformed result on disk.
        Glide.with(getContext())
                .load(preview)
                .thumbnail(0.2f)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(previewImage);
    }

    public void setProgress(Integer percent){
        if (playerListener != null){
            percent.intValue();
        }

        // Progress is shown only if a bar was attached with setWaweVideoLoadProgressBar.
        if (progressBar != null){
            progressBar.setVisibility(VISIBLE);
            progressBar.setProgress(percent);
        }
    }

    public void setWaweVideoLoadProgressBar(WaweVideoLoadProgressBar progressBar) {
        this.progressBar = progressBar;
    }
    //endregion Setters

    //region Interface
    public interface PlayerListener{
        /**
         * Called by CustomVideoViewImpl from play, which onPrepared also calls.
         */
        void onPlayStarted();
        /**
         * Called only when stop pauses a video that is playing.
         */
        void onPlayStopped();
    }
    //endregion Interface
}
