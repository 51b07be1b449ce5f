/*
 * A VideoView that loops and starts playing by itself as soon as its video is prepared, keeping
 * the MediaPlayer from that callback for volume control. Before preparation mediaPlayer is null,
 * so mute and unmute do nothing and getMediaPlayer returns null. Pausing always restores full
 * volume first.
 */
package me.garverix.ui.views.video_view;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.VideoView;

public class WaweVideoView extends VideoView
        implements MediaPlayer.OnCompletionListener,
                   MediaPlayer.OnErrorListener,
                   MediaPlayer.OnPreparedListener{

    private MediaPlayer mediaPlayer;

    private boolean muted;

    //region Constructors
    public WaweVideoView(final Context context) {
        super(context);
        init();
    }

    public WaweVideoView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WaweVideoView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public WaweVideoView(final Context context, final AttributeSet attrs, final int defStyleAttr,
                         final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }
    //endregion Constructors

    //region Private
    private void init(){
        // Registers itself for all three callbacks; onPrepared is where the player is captured.
        setOnPreparedListener(this);
        setOnCompletionListener(this);
        setOnErrorListener(this);
    }
    //endregion Private

    //region Overriden and Override methods
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
        // Returning false leaves the error unhandled, so MediaPlayer then calls onCompletion,
        // which does nothing here.
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        // Looping is set before start, so playback repeats without reaching completion.
        player.setLooping(true);

        mediaPlayer = player;
        mediaPlayer.start();
    }

    @Override
    public void pause() {
        // Unmuting before pausing means the next resume plays at full volume.
        unmute();

        super.pause();
    }
    //endregion Overriden and Override methods

    //region Public methods
    public final void mute(){
        if (mediaPlayer != null) {
            // Gains of 0 silence both channels, and unmute restores 1.0, the full level.
            mediaPlayer.setVolume(0, 0);
            muted = true;
        }
    }

    public final void unmute(){
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(1.0f, 1.0f);
            muted = false;
        }
    }
    //endregion Public methods

    //region Getters
    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }
    //endregion Getters
}
