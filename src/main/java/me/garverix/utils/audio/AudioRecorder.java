/*
 * Wraps a MediaRecorder with a countdown timer that reports elapsed time to a RecorderListener,
 * and a stop routine that releases the recorder and reports either the output path and duration or
 * an error. stop needs recorder, startTime and outputPath already set.
 */
package me.garverix.utils.audio;

import android.media.MediaRecorder;
import android.os.CountDownTimer;
import android.util.Log;

import java.io.File;

public final class AudioRecorder {

    public final CountDownTimer timer;
    public MediaRecorder recorder = null;
    public long startTime;
    public String outputPath;
    public String fileName;
    private long duration;
    public int maxDuration = 60000;
    public RecorderListener listener = null;

    public AudioRecorder() {
        // maxDuration is read once, here: with the default 60000 the timer runs 60,000,000 ms,
        // ticking every second.
        timer = new CountDownTimer(maxDuration * 1000, 1000) {
            @Override
            public void onTick(final long millisUntilFinished) {
                // reports the elapsed time since the timer started
                if (listener != null) listener.onProgress((maxDuration * 1000) - millisUntilFinished);
            }

            @Override
            public void onFinish() {

            }
        };
    }

    public void stop(final boolean isOkay) {
        Log.d("AudioRecorder", "stop(), is Okay: " + String.valueOf(isOkay));
        boolean stopped = true;
        try {
            // MediaRecorder.stop throws a RuntimeException when stopping fails; that marks the
            // result as failed instead of propagating.
            recorder.stop();
        } catch (RuntimeException e) {
            Log.d("AudioRecorder", "stop() failed: " + e.getMessage());
            stopped = false;
        }
        recorder.release();
        recorder = null;
        // Wall-clock time since startTime, e.g. started at 1000 and stopped at 6500 gives 5500 ms.
        duration = System.currentTimeMillis() - startTime;
        if (isOkay && stopped) {
            if (listener != null) listener.onFinished(outputPath, duration);
        } else {
            if (listener != null) listener.onError();
            // Any failed or rejected recording loses its file, so onError callers find no output
            // left at outputPath.
            final File file = new File(outputPath);
            if (file.delete()) Log.d("AudioRecorder", "File deleted");
        }
        timer.cancel();
    }

    public interface RecorderListener {

        void onProgress(long timeElapsed);

        void onError();

        void onFinished(String outputPath, long duration);
    }
}
