/*
 * Adapts MediaRecorder info events to an AudioRecorder: reaching the maximum duration stops it as
 * a success.
 */
package me.garverix.utils.audio;

import android.media.MediaRecorder;
import android.util.Log;

public final class RecorderInfoListener implements MediaRecorder.OnInfoListener {

    private final AudioRecorder audioRecorder;

    private RecorderInfoListener(AudioRecorder recorder) {
        this.audioRecorder = recorder;
    }

    public static MediaRecorder.OnInfoListener create(final AudioRecorder recorder) {
        return new RecorderInfoListener(recorder);
    }

    @Override
    public void onInfo(final MediaRecorder mr, final int what, final int extra) {
        // Every other what code, not only errors, stops as a failure, so the listener gets onError
        // and the file is deleted.
        if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
            Log.d("AudioRecorder", "MediaRecorder onInfo: MAX DURATION (" + String.valueOf(audioRecorder.maxDuration) + ") reached");
            audioRecorder.stop(true);
        } else {
            Log.e("AudioRecorder", "MediaRecorder onInfo: something is going wrong. Extra code: " + extra);
            audioRecorder.stop(false);
        }
    }
}
