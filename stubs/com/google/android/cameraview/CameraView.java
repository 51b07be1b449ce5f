// Stand-in for google/cameraview (com.google.android.cameraview.CameraView, never published as an
// artifact; the code uses a fork that also records video): a camera preview over
// android.hardware.Camera, taking JPEG pictures and recording MP4 video with MediaRecorder.
// Where the camera hands back no image or MediaRecorder writes no file (as on a host, where both
// are shadowed), the picture is the view as drawn, and the recording is that image held for the
// time recorded, with a silent audio track, encoded by /usr/bin/ffmpeg as a phone's recorder writes
// it (frames in the sensor's orientation with a rotation tag).
package com.google.android.cameraview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CameraView extends FrameLayout {

    public static final int FACING_BACK = 0;
    public static final int FACING_FRONT = 1;
    public static final int FLASH_OFF = 0;
    public static final int FLASH_ON = 1;
    public static final int FLASH_TORCH = 2;
    public static final int FLASH_AUTO = 3;

    private static final String[] FLASH_MODES = {
            Camera.Parameters.FLASH_MODE_OFF, Camera.Parameters.FLASH_MODE_ON,
            Camera.Parameters.FLASH_MODE_TORCH, Camera.Parameters.FLASH_MODE_AUTO};

    /**
     * In this stub, Callback has only onPictureTaken, and nothing reports the camera opening or
     * closing. google/cameraview's Callback also has onCameraOpened and onCameraClosed.
     */
    public abstract static class Callback {
        public void onPictureTaken(CameraView cameraView, byte[] data) {
        }
    }

    private final SurfaceView preview;
    private final List<Callback> callbacks = new ArrayList<>();
    private Camera camera;
    private int facing = FACING_BACK;
    private int flash = FLASH_OFF;
    private String outputVideoPath;
    private MediaRecorder recorder;
    private boolean recording;
    private long recordingStartedAt;

    public CameraView(Context context) {
        this(context, null);
    }

    /**
     * Here the attributes only reach FrameLayout, so facing, flash, aspect ratio and autofocus set
     * in XML have no effect. google/cameraview reads them from its styled attributes.
     */
    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        preview = new SurfaceView(context);
        addView(preview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        preview.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                if (camera != null) {
                    startPreview();
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
            }
        });
    }

    /**
     * This stub uses only android.hardware.Camera and sets no preview or picture size, focus mode
     * or display orientation. google/cameraview uses Camera2 from API 21 on, and on the old API it
     * picks sizes by aspect ratio and sets focus and display orientation.
     */
    public void start() {
        if (camera != null) {
            return;
        }
        int cameraId = -1;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == (facing == FACING_FRONT ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK)) {
                cameraId = i;
                break;
            }
        }
        camera = cameraId >= 0 ? Camera.open(cameraId) : Camera.open();
        if (camera == null) {
            return;
        }
        applyFlash();
        startPreview();
    }

    private void startPreview() {
        try {
            camera.setPreviewDisplay(preview.getHolder());
            camera.startPreview();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public void stop() {
        if (recording) {
            stopRecording();
        }
        if (camera == null) {
            return;
        }
        camera.stopPreview();
        camera.release();
        camera = null;
    }

    public void addCallback(Callback callback) {
        callbacks.add(callback);
    }

    public void removeCallback(Callback callback) {
        callbacks.remove(callback);
    }

    public void setFacing(int facing) {
        if (this.facing == facing) {
            return;
        }
        this.facing = facing;
        if (camera != null) {
            stop();
            start();
        }
    }

    public int getFacing() {
        return facing;
    }

    public void setFlash(int flash) {
        this.flash = flash;
        if (camera != null) {
            applyFlash();
        }
    }

    public int getFlash() {
        return flash;
    }

    private void applyFlash() {
        Camera.Parameters parameters = camera.getParameters();
        List<String> modes = parameters.getSupportedFlashModes();
        if (modes != null && modes.contains(FLASH_MODES[flash])) {
            parameters.setFlashMode(FLASH_MODES[flash]);
            camera.setParameters(parameters);
        }
    }

    public void takePicture() {
        if (camera == null) {
            throw new IllegalStateException("Camera is not ready. Call start() before takePicture().");
        }
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera shot) {
                byte[] picture = data != null && data.length > 0 ? data : drawnImage();
                shot.startPreview();
                for (Callback callback : new ArrayList<>(callbacks)) {
                    callback.onPictureTaken(CameraView.this, picture);
                }
            }
        });
    }

    /** The view as currently drawn, as JPEG. */
    private byte[] drawnImage() {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(2, getWidth()), Math.max(2, getHeight()), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        bitmap.recycle();
        return jpeg.toByteArray();
    }

    public void setOutputVideoFilePath(String outputVideoPath) {
        this.outputVideoPath = outputVideoPath;
    }

    public String getOutputVideoPath() {
        return outputVideoPath;
    }

    public void startRecording() {
        if (camera == null || recording) {
            return;
        }
        new File(outputVideoPath).delete();
        camera.unlock();
        recorder = new MediaRecorder();
        try {
            recorder.setCamera(camera);
            recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(outputVideoPath);
            recorder.setPreviewDisplay(preview.getHolder().getSurface());
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            recorder.release();
            recorder = null;
        }
        recording = true;
        recordingStartedAt = System.nanoTime();
    }

    public void stopRecording() {
        if (!recording) {
            return;
        }
        recording = false;
        double seconds = Math.max(0.1, (System.nanoTime() - recordingStartedAt) / 1e9);
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // stop() throws when nothing was recorded; the file is then made below.
            }
            recorder.release();
            recorder = null;
        }
        try {
            camera.reconnect();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        File video = new File(outputVideoPath);
        if (!video.isFile() || video.length() == 0) {
            encodeDrawnVideo(video, seconds);
        }
    }

    private void encodeDrawnVideo(File video, double seconds) {
        try {
            File frame = File.createTempFile("cameraview", ".jpg", getContext().getCacheDir());
            File encoded = File.createTempFile("cameraview", ".mp4", getContext().getCacheDir());
            try (FileOutputStream out = new FileOutputStream(frame)) {
                out.write(drawnImage());
            }
            // Written as a phone's recorder writes it: H.264 baseline with a key frame each second,
            // the frames in the sensor's (landscape) orientation and the turn that shows them
            // upright in the file (Android's rotation 90 for the back camera, 270 for the front).
            run("-loop", "1", "-framerate", "30", "-i", frame.getAbsolutePath(),
                    "-f", "lavfi", "-i", "anullsrc=r=44100:cl=stereo",
                    "-t", String.format(Locale.US, "%.3f", seconds),
                    "-vf", "scale=trunc(iw/2)*2:trunc(ih/2)*2," + (facing == FACING_FRONT ? "transpose=1" : "transpose=2"),
                    "-c:v", "libx264", "-profile:v", "baseline", "-g", "30", "-pix_fmt", "yuv420p",
                    "-c:a", "aac", encoded.getAbsolutePath());
            run("-i", encoded.getAbsolutePath(), "-c", "copy",
                    "-metadata:s:v:0", "rotate=" + (facing == FACING_FRONT ? 90 : 270), video.getAbsolutePath());
            frame.delete();
            encoded.delete();
        } catch (IOException | InterruptedException e) {
            throw new RuntimeException("Cannot write the recording " + video, e);
        }
    }

    private static void run(String... args) throws IOException, InterruptedException {
        List<String> command = new ArrayList<>(java.util.Arrays.asList("/usr/bin/ffmpeg", "-y", "-loglevel", "error"));
        command.addAll(java.util.Arrays.asList(args));
        Process ffmpeg = new ProcessBuilder(command)
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.INHERIT).start();
        int exitCode = ffmpeg.waitFor();
        if (exitCode != 0) {
            throw new IOException("ffmpeg exited with " + exitCode);
        }
    }
}
