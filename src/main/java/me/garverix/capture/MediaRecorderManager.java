/*
 * Records camera video with audio into outputFile through MediaRecorder; alternate toggleRecording
 * calls start and stop it. Starting runs prepare, which unlocks the camera and configures the
 * recorder and preview surface, then starts recording on the UI thread of the Activity given as
 * context. Stopping stops and releases the recorder, fires releaseCallback and passes outputFile
 * to outputCallback. The recording flag carries the state between calls.
 */
package me.garverix.capture;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import me.garverix.utils.camera.CameraController;
import me.garverix.utils.video.VideoUtils;

public final class MediaRecorderManager {
  public Camera camera;
  public ReleaseCallback releaseCallback;
  /**
   * Set by prepare and cleared by releaseRecorder.
   */
  MediaRecorder recorder;
  private SurfaceView surfaceView;
  private Context context;
  private OutputCallback outputCallback;
  private SurfaceHolder surfaceHolder;
  private Integer rotation;
  /**
   * Byte limit passed to setMaxFileSize; reaching it raises an info event, and the listener below
   * then stops the recording.
   */
  private final Integer maxFileSize = 30000000;
  private String outputFile;
  private String outputPath;
  private Logger logger = Logger.getLogger("MediaRecorderManager");
  boolean recording;

  public MediaRecorderManager(Context context, Camera camera,
      SurfaceView surfaceView, OutputCallback outputCallback,
      SurfaceHolder surfaceHolder, Integer rotation, String outputFile) {
    this.surfaceView = surfaceView;
    this.camera = camera;
    this.context = context;
    this.outputCallback = outputCallback;
    this.surfaceHolder = surfaceHolder;
    this.rotation = rotation;
    this.outputFile = outputFile;
  }

  private boolean prepare() {
    boolean ok = true;

    outputPath = VideoUtils.getMomentVideoFile().getAbsolutePath();
    recorder = new MediaRecorder();
    // The camera must be unlocked before MediaRecorder can take it through setCamera.
    camera.unlock();
    recorder.setCamera(camera);
    recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
    recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
    CamcorderProfile profile = CamcorderProfile.get(5);

    recorder.setProfile(profile);
    recorder.setOutputFile(outputFile);
    recorder.setMaxFileSize(maxFileSize);
    final SurfaceHolder holder = this.surfaceHolder;
    final Surface surface = holder.getSurface();
    recorder.setPreviewDisplay(surface);

    // Only the two known camera ids set an orientation hint; any other id records without one.
    if (CameraController.activeCameraId == CameraController.BACK_CAMERA) {
      int orientationHint = 90;
      recorder.setOrientationHint(orientationHint);
    }
    if (CameraController.activeCameraId == CameraController.FRONT_CAMERA) {
      int orientationHint = 270;
      recorder.setOrientationHint(orientationHint);
    }

    // Any info event, not only the size limit, calls toggleRecording; while recording, that call
    // stops and releases the recorder.
    recorder.setOnInfoListener(
        (mr, what, extra) -> this.toggleRecording()
    );

    try {
      recorder.prepare();
    } catch (IllegalStateException e) {
      e.printStackTrace();
      releaseRecorder();
      ok = false;
    } catch (IOException e) {
      e.printStackTrace();
      releaseRecorder();
      ok = false;
    }

    return ok;
  }

  private void releaseRecorder() {
    if (recorder != null) {
      recorder.reset();
      recorder.release();
      recorder = null;
      // releaseCallback is called without a null check, so it must be set before any release.
      releaseCallback.onReleased();
    }
  }

  /**
   * recording is reset once stopping ends; on an exception the recorder is still released.
   */
  public final void toggleRecording() {
    if (recording) {
      try {
        recorder.stop();
        releaseRecorder();
        // If onOutput throws, the catch below finds recorder already null, so its release does
        // nothing and recording still ends false.
        outputCallback.onOutput(outputFile);
        logger.log(Level.INFO, "Video captured!");
        recording = false;
      } catch (Exception e) {
        e.printStackTrace();
        releaseRecorder();
        recording = false;
      }
    } else {
      //Prepare the Media Recorder
      if (!prepare()) {
        logger.log(Level.WARNING, "\"Fail in loadMediaRecorder()!\\n - Ended -\"");
        return;
      }
      // The cast requires context to be an Activity.
      Activity activity = (Activity)context;
      activity.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          try {
            recorder.start();
            // recording turns true only after start succeeds on the UI thread; if start throws, it
            // stays false.
            recording = true;
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      });
    }
  }

  public interface OutputCallback {
    void onOutput(String fileUri) throws IOException;
  }

  public interface ReleaseCallback {
    void onReleased();
  }
}
