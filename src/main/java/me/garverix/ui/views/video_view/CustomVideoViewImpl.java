/*
 * A VideoView that implements VideoControls on top of the MediaPlayer it receives when a video is
 * prepared. mediaPlayer is null until onPrepared, so seekTo, mute, unmute and stop skip the player
 * until then, while play requires it. On preparation the video is set to loop and either starts
 * muted or is started and paused at once, depending on autoPlay. Volume changes apply only while
 * the view is visible, and play and stop report to the player listener.
 */
package me.garverix.ui.views.video_view;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.VideoView;

import me.garverix.ui.views.video_view.WaweVideoPlayer.PlayerListener;

public class CustomVideoViewImpl extends VideoView
        implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnPreparedListener,
        VideoControls{

    private MediaPlayer mediaPlayer;

    /**
     * Read once in onPrepared, so setAutoPlay must be called before the video is prepared to take
     * effect.
     */
    private boolean autoPlay = true;
    private boolean muted;
    /**
     * Set by play and cleared by pause and stop; stop does nothing unless this is true.
     */
    private boolean playing;

    private PlayerListener playerListener;

    public CustomVideoViewImpl(Context context) {
        super(context);
        init();
    }

    public CustomVideoViewImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomVideoViewImpl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CustomVideoViewImpl(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    //region Private
    private void init(){
        setOnPreparedListener(this);
        setOnCompletionListener(this);
        setOnErrorListener(this);
    }

    private void setVolume(int volume){
        // volume on a scale between 0 and 100, mapped logarithmically to 0.0f..1.0f
        final float logVolume = (float) (1 - (100 - volume > 0 ? Math.log(100 - volume) : 0) / Math.log(100));

        // Both channels get the same gain. Volume 0 gives 1 - ln 100 / ln 100 = 0; 100 makes 100 -
        // volume zero, so the log term is 0 and the gain is 1.0; 50 gives about 1 - 3.912 / 4.605
        // ≈ 0.15.
        mediaPlayer.setVolume(logVolume, logVolume);

    }
    //endregion Private

    //region Overriden and Override methods
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
        // Returning false leaves the error unhandled, and MediaPlayer then calls the completion
        // listener.
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        // Looping means playback does not reach completion on its own.
        player.setLooping(true);

        // Stored before play, which calls start on this field.
        mediaPlayer = player;

        if(autoPlay){
            // Autoplay starts the video and then silences it, so the listener still gets
            // onPlayStarted.
            play();
            mute();
        } else {
            // Starting and then pausing shows the first frame without playing, and pause also
            // unmutes, so a later play is audible; the listener still gets onPlayStarted here.
            play();
            pause();
        }
    }

    @Override
    public void pause() {
        // Restores full volume before pausing when the view is visible; a hidden view keeps its
        // current volume.
        unmute();

        super.pause();

        playing = false;
    }
    //endregion Overriden and Override methods

    //region Listeners
    @Override
    public void setPlayerListener(PlayerListener playerListener) {
        this.playerListener = playerListener;
    }
    //endregion Listeners

    //region Setters
    @Override
    public void setAutoPlay(final boolean autoPlay) {
        this.autoPlay = autoPlay;
    }
    //endregion Setters

    //region VideoControls implementatcion
    @Override
    public final void hide() {
        setVisibility(View.GONE);
    }

    @Override
    public void seekTo(final int ms) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(ms);
        }
    }

    @Override
    public final void mute() {
        // muted is set even when no volume change was applied, whereas unmute clears it only when
        // it changes the volume.
        if (mediaPlayer != null && getVisibility() == View.VISIBLE) {
            setVolume(0);
        }

        muted = true;
    }

    @Override
    public final void unmute() {
        if (mediaPlayer != null && getVisibility() == View.VISIBLE) {
            setVolume(100);
            muted = false;
        }
    }

    @Override
    public final void play() {
        mediaPlayer.start();
        playing = true;

        if(playerListener != null) {
            playerListener.onPlayStarted();
        }
    }

    @Override
    public void setVideo(final Uri uri) {
        setVideoURI(uri);
    }

    @Override
    public final void show() {
        setVisibility(View.VISIBLE);
    }

    @Override
    public final void stop() {
        // Stop pauses and rewinds to 0, then reports onPlayStopped, only when the video is
        // playing.
        if (mediaPlayer != null && playing) {
            mediaPlayer.pause();
            mediaPlayer.seekTo(0);
            playing = false;

            if (playerListener != null) {
                playerListener.onPlayStopped();
            }
        }
    }
    //endregion VideoControls implementatcion
}
