/*
 * Row for a voice message that drives the single shared AudioPlayer and mirrors its state in a
 * play/pause pair, a seek bar and an mm:ss label. bind shows the message's duration and wires the
 * play, pause and seek controls. PlayClickListener prepares the player and registers
 * playerListener, whose callbacks start playback once prepared, advance the bar, and reset the row
 * on completion or detachment. isPlaying records that this row wants playback and isSeeking holds
 * back progress updates while the user drags; the adapter can also hand playerListener back to the
 * player when a row for the playing track is bound again.
 */
package me.garverix.ui.adapters.chat.holders;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import java.util.concurrent.TimeUnit;

import me.garverix.R;
import me.garverix.live_chat.models.Message;
import me.garverix.ui.adapters.audio.AudioPlayer;
import me.garverix.ui.views.font_views.lato.no_autoresize.LatoLightTextView;

public final class AudioMessageViewHolder extends MessageViewHolder {

    public final FrameLayout playButton;
    public final FrameLayout pauseButton;
    public final SeekBar progressBar;

    public final LatoLightTextView timeLabel;

    /**
     * Message's media duration in milliseconds, shown again in the label whenever playback ends or
     * is detached.
     */
    private long playbackPosition = 0;

    /**
     * Package-private so the click listeners can set them: isSeeking blocks player progress while
     * the thumb is dragged, isPlaying marks that play was pressed and not yet paused, finished or
     * detached.
     */
    boolean isSeeking = false;
    boolean isPlaying = false;

    public AudioMessageViewHolder(final Context context, final View itemView) {
        super(context, itemView);

        playButton = (FrameLayout) itemView.findViewById(R.id.play_button);
        pauseButton = (FrameLayout) itemView.findViewById(R.id.pause_button);
        progressBar = (SeekBar) itemView.findViewById(R.id.play_progress);
        timeLabel = (LatoLightTextView) itemView.findViewById(R.id.audio_time);
    }

    /**
     * Given to AudioPlayer as its listener; only the holder currently registered receives these
     * callbacks.
     */
    public AudioPlayer.PlayerListener playerListener = new AudioPlayer.PlayerListener() {
        @Override
        public void onStart() {
            isPlaying = true;
            Log.d("AudioMessageViewHolder", "onPlayStarted: ");
            showPauseButton();
        }

        @Override
        public void onProgress(int progress) {
            Log.d("AudioMessageViewHolder", "onProgressUpdated: ");
            // Skipped while dragging so player updates don't move the thumb out from under the
            // user's finger.
            if(!isSeeking) {
                setProgress(progress);
            }
        }

        @Override
        public void onPrepared2(AudioPlayer player) {

            progressBar.setMax( player.getDuration());

            // Playback starts only if this row still wants it: seek to the seek bar's position,
            // schedule the progress updater 30 ms out, report onStart to whichever listener is
            // registered, then start the media player.
            if(isPlaying) {
                player.seek(progressBar.getProgress());

                if (AudioPlayer.currentUrl == null) {
                    throw new IllegalStateException("Source cannot be null. Call init() before calling this method");
                }
                if (player.mediaPlayer == null) {
                    throw new IllegalStateException("Call init() before calling this method");
                }
                player.handler.postDelayed(player.progressUpdater, 30L);
                if (AudioPlayer.listener != null) {
                    AudioPlayer.listener.onStart();
                }
                player.mediaPlayer.start();
            }
        }

        @Override
        public void onComplete() {
            // Completion and detachment both reset the row the same way: play button shown, bar at
            // 0 and the full duration back in the label.
            isPlaying = false;
            Log.d("AudioMessageViewHolder", "onPlayingDone: ");
            showPlayButton();
            setProgress(0);
            updateTimeLabel(playbackPosition);
        }

        @Override
        public void onDetached() {
            isPlaying = false;
            Log.d("AudioMessageViewHolder", "onDetach: ");
            showPlayButton();
            setProgress(0);
            updateTimeLabel(playbackPosition);
        }
    };

    /**
     * Formats milliseconds as mm:ss; e.g. 95000 gives 1 minute and 95 % 60 = 35 seconds, so 01:35.
     * Minutes are not wrapped at 60.
     */
    private void updateTimeLabel(long position) {
        String time = String.format("%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes( position),
                TimeUnit.MILLISECONDS.toSeconds(position) % 60);

        this.timeLabel.setText(time);
    }



    public final void setProgress(int position) {
        this.progressBar.setProgress(position);
    }

    @Override
    public void bind(final Message message) {


        // The bar's range is set to this same millisecond value, so bar progress and the label
        // share one unit.
        playbackPosition = message.getMedia().getDuration();


        bindCommon(message);

        descriptionView.setText("");

        updateTimeLabel(playbackPosition);
        setMax((int) playbackPosition);


        playButton.setOnClickListener(PlayClickListener.create(this, message));
        pauseButton.setOnClickListener(PauseClickListener.create(this));

        // Dragging updates the label live; the player is sought only on release and only if this
        // holder is the player's current listener, so a row for another track does not move the
        // playing audio.
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                updateTimeLabel(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isSeeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isSeeking = false;
                if (AudioPlayer.listener == playerListener) {
                    AudioPlayer.getInstance().seek(seekBar.getProgress());
                }
            }
        });
    }

    public final void setMax(int max) {
        progressBar.setMax(max);
    }

    public final void showPauseButton() {
        playButton.setVisibility(View.INVISIBLE);
        pauseButton.setVisibility(View.VISIBLE);
    }



    final void showPlayButton() {
        playButton.setVisibility(View.VISIBLE);
        pauseButton.setVisibility(View.INVISIBLE);
    }
}
