/*
 * Wraps one MediaPlayer behind a shared AudioPlayer, preparing a source asynchronously and
 * relaying player events to a single PlayerListener. The prepare method creates or resets the
 * player, sets the source and callbacks, then starts prepareAsync. When preparation or playback
 * finishes, the registered callbacks forward the event to the listener. The listener and the
 * current source are static, so every AudioPlayer object shares them. The progress runnable
 * reposts itself on the handler every 30 ms while playing. The handler only exists after prepare,
 * which creates it on the calling thread's Looper.
 */
package me.garverix.ui.adapters.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import java.io.IOException;

public class AudioPlayer {
    private static final String TAG = AudioPlayer.class.getSimpleName();
    /**
     * Shared by all instances and replaced through setListener, which detaches the previous one; a
     * null value silences every callback.
     */
    public static PlayerListener listener;
    public static String currentUrl;
    /**
     * Created lazily by getInstance or prepare; the prepared callback reports this shared object
     * to the listener.
     */
    private static AudioPlayer instance = null;
    public MediaPlayer mediaPlayer;
    public Handler handler;
    public int savedPosition;
    private MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer player) {
            Log.d(TAG, "onPrepared()");
            if (AudioPlayer.listener != null) {
                AudioPlayer.listener.onPrepared2(AudioPlayer.instance);
            }
        }
    };
    private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {


        @Override
        public void onCompletion(MediaPlayer mp) {
            if (AudioPlayer.listener != null) {
                // Sends the full duration as a last progress value before onComplete, so a
                // progress display ends exactly at the end even though the 30 ms polling stops
                // once playback is no longer running.
                AudioPlayer.listener.onProgress(mediaPlayer.getDuration());
            }
            if (AudioPlayer.listener != null) {
                AudioPlayer.listener.onComplete();
            }

        }
    };

    /**
     * Reports the current position, then reposts itself 30 ms later, but only while the player is
     * playing; after a pause or the end of playback it stops rescheduling and must be posted again
     * to resume updates.
     */
    public Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if (AudioPlayer.this.handler != null) {
                if (AudioPlayer.this.mediaPlayer.isPlaying()) {
                    if (AudioPlayer.listener != null) {
                        AudioPlayer.listener.onProgress(AudioPlayer.this.mediaPlayer.getCurrentPosition());
                    }
                    AudioPlayer.this.handler.postDelayed(this, 30);
                }
            }
        }
    };

    /**
     * Creates the shared instance on first call and returns the same object afterwards.
     */
    public static AudioPlayer getInstance() {
        if (instance == null) {
            instance = new AudioPlayer();
        }
        return instance;
    }

    public static String getCurrentUrl() {
        return currentUrl;
    }

    /**
     * Rejects a null source with IllegalArgumentException and returns this so a caller can chain
     * setListener right after.
     */
    public final AudioPlayer prepare(Context context, String source) {
        if (source == null) {
            throw new IllegalArgumentException("Source cannot be null");
        }
        if (instance == null) {
            instance = new AudioPlayer();
        }
        currentUrl = source;
        // A fresh Handler on every call, bound to the calling thread's Looper, so prepare must run
        // on a thread that has one, such as the main thread.
        this.handler = new Handler();

        if (this.mediaPlayer == null) {
            this.mediaPlayer = new MediaPlayer();
        } else {
            // Reset puts an existing player back to the idle state, which setDataSource requires
            // before a new source can be set.
            this.mediaPlayer.reset();
        }

        this.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // Failures here are printed, and prepare still returns this; prepareAsync then fails.
        try {
            this.mediaPlayer.setDataSource(context, Uri.parse(currentUrl));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Callbacks are attached before prepareAsync so the prepared event cannot arrive before a
        // listener is in place.
        this.mediaPlayer.setOnPreparedListener(this.preparedListener);
        this.mediaPlayer.setOnCompletionListener(this.completionListener);

        try {
            this.mediaPlayer.prepareAsync();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            // A source that could not be set leaves the player idle, so it never prepares. The
            // listener, which the caller sets after this returns, hears the play end.
            this.handler.post(() -> {
                if (AudioPlayer.listener != null) {
                    AudioPlayer.listener.onComplete();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * Only a different, non-null previous listener gets onDetached; setting the same listener
     * again causes no callback, and passing null clears it.
     */
    public final AudioPlayer setListener(PlayerListener listener) {
        if (AudioPlayer.listener != null && AudioPlayer.listener != listener) {
            AudioPlayer.listener.onDetached();
        }
        AudioPlayer.listener = listener;
        return this;
    }

    public final void seek(int position) {
        if (this.mediaPlayer != null) {
            this.mediaPlayer.seekTo(position);
        }
    }

    public final void pause() {
        if (this.mediaPlayer != null) {
            if (this.mediaPlayer.isPlaying()) {
                this.mediaPlayer.pause();
            }
        }
    }

    public final boolean isPlaying() {
        return this.mediaPlayer != null && this.mediaPlayer.isPlaying();
    }

    /**
     * Returns -1 when no player exists yet.
     */
    public final int getDuration() {
        return this.mediaPlayer != null ? this.mediaPlayer.getDuration() : -1;
    }

    public interface PlayerListener {
        void onPrepared2(AudioPlayer player);

        void onStart();

        void onProgress(int position);

        void onComplete();

        void onDetached();

    }

}
