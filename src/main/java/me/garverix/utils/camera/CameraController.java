/*
 * Drives a legacy android.hardware.Camera for a capture screen: it opens the back or front camera,
 * sizes the preview view to the camera's aspect ratio, picks preview and picture sizes, starts the
 * preview on a SurfaceHolder or a SurfaceTexture, switches flash modes, and hands the camera to a
 * MediaRecorderManager for recording. Opening a camera registers this object as the holder's
 * callback, so surfaceCreated starts the preview once the surface exists. The active camera id is
 * static and shared by all instances. previewing stays true after a release, which lets
 * resumePreview reopen the camera; a CameraResumeListener set on the recording session uses this
 * when recording is released.
 */
package me.garverix.utils.camera;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.ImageFormat;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import java.io.IOException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import me.garverix.capture.MediaRecorderManager;
import me.garverix.ui.views.surfaseView.WaweSurfaceViewMoment;

public final class CameraController
        implements SurfaceHolder.Callback, Camera.AutoFocusCallback, Camera.PreviewCallback,
        TextureView.SurfaceTextureListener {

    public static final Integer BACK_CAMERA = 0;
    public static final Integer FRONT_CAMERA = 1;
    public static final Integer FLASH_ON = 1;
    public static final Integer FLASH_OFF = 0;
    public static final Integer STATE_RESERVED = 2;
    /**
     * Static, so shared by every controller; set on each open and read by startPreviewOnHolder,
     * startPreviewOnTexture and resumePreview to choose rotation, parameters and which camera to
     * reopen.
     */
    public static Integer activeCameraId;
    private Context context;
    public Camera camera;
    private TextureView textureView;
    private SurfaceTexture surfaceTexture;
    /**
     * Read only when startCapture builds a new session, so a change takes effect after a reopen
     * clears session.
     */
    public String outputPath;
    private Logger logger = Logger.getLogger("CameraModule");
    /**
     * Set once a preview starts and never cleared in this class; resumePreview acts only while it
     * is true.
     */
    private boolean previewing = false;
    /**
     * Set only by openFrontCamera and never reset; startPreviewOnHolder uses it to tell a front
     * camera opened there (preview size left as is) from one opened by reopenFrontCamera (preview
     * size chosen).
     */
    private boolean usingFrontCamera;
    /**
     * Follows the last flash call: FLASH_ON for both on and torch, FLASH_OFF for off.
     */
    public Integer flashState;
    public Integer captureMode;
    /**
     * Created lazily by startCapture and reused; both reopen methods clear it so the next capture
     * builds one around the new camera.
     */
    private MediaRecorderManager session;
    /**
     * The surfaceView's holder, refreshed when a camera is opened and in surfaceCreated;
     * resumePreview restarts the preview on it.
     */
    private SurfaceHolder surfaceHolder;
    private boolean isPaused = false;
    private WaweSurfaceViewMoment surfaceView;

    /**
     * surfaceView may be null for the open and reopen methods, which check it, but
     * startPreviewOnHolder requires it.
     */
    public CameraController(Context context, final WaweSurfaceViewMoment surfaceView) {
        this.context = context;
        this.surfaceView = surfaceView;
    }

    /**
     * The front camera is opened by id 1 only when this is true.
     */
    private static boolean hasMultipleCameras() {
        return Camera.getNumberOfCameras() > 1;
    }

    /**
     * Returns the size whose ratio is closest to the view's; ties keep the first, and an empty
     * list gives null. Example: view 1080x1920 gives 1.778; 1920x1080 differs by 0 and 1280x960 by
     * 0.444, so 1920x1080 wins.
     */
    private static Camera.Size findSizeByRatio(final List<Camera.Size> sizes, final int width, final int height) {
        // Inverted against the candidates: the view's height over width is compared with each
        // size's width over height, so a portrait view matches a wide size.
        final float ratio = (float) height / width;
        float min = Float.MAX_VALUE;
        Camera.Size closestSize = null;
        for (final Camera.Size size : sizes) {
            final float calculateRatio = (float) size.width / size.height;
            final float difference = Math.abs(ratio - calculateRatio);
            if (difference < min) {
                min = difference;
                closestSize = size;
            }
        }
        return closestSize;
    }

    /**
     * Opens camera 0 if none is held, then, held or not, binds it to surfaceView and registers
     * this as the holder callback. An open failure is logged and leaves camera null; the holder is
     * still registered, and surfaceCreated then finds no camera and does nothing.
     */
    public void openBackCamera() {
        if (camera == null) {
            try {
                camera = android.hardware.Camera.open(BACK_CAMERA);
                activeCameraId = BACK_CAMERA;
                if (surfaceView != null) {
                    surfaceView.setCamera(camera);
                }
                if (textureView != null) {

                    attachTouchListener();
                }
            } catch (Exception e) {

                e.printStackTrace();
                logger.log(Level.WARNING, "Camera open failed");
            }
        }
        if (camera != null) {
            activeCameraId = BACK_CAMERA;
            if (surfaceView != null) {
                surfaceView.setCamera(camera);
            }
            if (textureView != null) {

                attachTouchListener();
            }
        }
        if (surfaceView != null) {

            surfaceHolder = surfaceView.getHolder();

            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            surfaceHolder.addCallback(this);
        }
        if (textureView != null) {

            attachTouchListener();
        }
    }

    /**
     * Opens camera 1 only when no camera is held and more than one exists; otherwise camera stays
     * as it was, possibly null, yet the holder callback is still registered.
     */
    public void openFrontCamera() {
        if (camera == null) {
            if (hasMultipleCameras()) {

                try {
                    camera = android.hardware.Camera.open(FRONT_CAMERA);
                    usingFrontCamera = true;
                    activeCameraId = FRONT_CAMERA;
                    if (surfaceView != null) {
                        surfaceView.setCamera(camera);
                    }
                    if (textureView != null) {

                        attachTouchListener();
                    }
                } catch (Exception e) {

                    e.printStackTrace();
                    logger.log(Level.WARNING, "Camera open failed");
                }
            }
        }
        if (surfaceView != null) {

            surfaceHolder = surfaceView.getHolder();

            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            surfaceHolder.addCallback(this);
        }
        if (textureView != null) {

            attachTouchListener();
        }
    }

    /**
     * Sizes surfaceView to the current preview ratio, sets picture format, sizes and rotation for
     * the active camera, resizes the view to the preview size actually applied, then attaches the
     * holder and starts the preview. Does nothing when no camera is open.
     */
    public void startPreviewOnHolder(final SurfaceHolder holder) {
        if (this.camera != null) {
            int deviceHeight = context.getResources().getDisplayMetrics().heightPixels;
            int deviceWidth = context.getResources().getDisplayMetrics().widthPixels;

            Camera.Parameters parameters = this.camera.getParameters();
            Camera.Size size = parameters.getPreviewSize();
            // Camera sizes are wide, e.g. a 1920x1080 preview gives 1.778.
            float aspectRatio = (float) size.width / size.height;

            int width = surfaceView.getWidth(), height = surfaceView.getHeight();

            ViewGroup.LayoutParams layoutParams = surfaceView.getLayoutParams();

            // Portrait keeps the view height and derives the width: height 1920 with ratio 1.778
            // gives width 1080; landscape keeps width and derives height the same way.
            if (context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                this.camera.setDisplayOrientation(90);
                layoutParams.height = height;
                layoutParams.width = (int) (height / aspectRatio);
            } else {
                this.camera.setDisplayOrientation(0);
                layoutParams.width = width;
                layoutParams.height = (int) (width / aspectRatio);
            }

            // Parameters are fetched again, so the first copy only supplied the starting preview
            // size.
            parameters = this.camera.getParameters();
            if (parameters.getSupportedPictureFormats().contains(ImageFormat.JPEG)) {
                parameters.setPictureFormat(ImageFormat.JPEG);
                parameters.setJpegQuality(100);
            } else {
                parameters.setPictureFormat(PixelFormat.RGBA_8888);
                parameters.setJpegQuality(100);
            }
            final List<Camera.Size> pictureSizes = parameters.getSupportedPictureSizes();
            final List<Camera.Size> previewSizes = parameters.getSupportedPreviewSizes();
            final int viewWidth = surfaceView.getViewWidth();
            final int viewHeight = surfaceView.getViewHeight();
            final double targetRatio = (double) viewHeight / viewWidth;
            Camera.Size optimalPreviewSize = null;
            if (previewSizes != null) {
                double minDiff = Double.MAX_VALUE;
                // prefer sizes within 0.1 of the view's aspect ratio, closest in height
                for (final Camera.Size candidate : previewSizes) {
                    // Example: view 1080x1920 gives target 1.778; 1280x720 (1.778) passes, 640x480
                    // (1.333) is skipped.
                    if (Math.abs((double) candidate.width / candidate.height - targetRatio) > 0.1) continue;
                    if (Math.abs(candidate.height - viewHeight) < minDiff) {
                        optimalPreviewSize = candidate;
                        minDiff = Math.abs(candidate.height - viewHeight);
                    }
                }
                // When no size lies within 0.1 of the ratio, the ratio is ignored and only the
                // closest height counts; with no preview size list at all the result stays null.
                if (optimalPreviewSize == null) {
                    minDiff = Double.MAX_VALUE;
                    for (final Camera.Size candidate : previewSizes) {
                        if (Math.abs(candidate.height - viewHeight) < minDiff) {
                            optimalPreviewSize = candidate;
                            minDiff = Math.abs(candidate.height - viewHeight);
                        }
                    }
                }
            }
            parameters.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_AUTO);
            parameters.setSceneMode(Camera.Parameters.SCENE_MODE_AUTO);
            // Three cases: a front camera not opened by openFrontCamera gets picture and preview
            // sizes with rotation 270; the back camera gets the same with rotation 90; a front
            // camera from openFrontCamera gets the picture size and 270 but keeps its current
            // preview size.
            if (activeCameraId == FRONT_CAMERA && !usingFrontCamera) {
                final Camera.Size pictureSize = findSizeByRatio(pictureSizes, surfaceView.getViewWidth(), surfaceView.getViewHeight());
                parameters.setPictureSize(pictureSize.width, pictureSize.height);
                parameters.setPreviewSize(optimalPreviewSize.width, optimalPreviewSize.height);
                parameters.setRotation(270);
            } else if (activeCameraId == BACK_CAMERA) {
                final Camera.Size pictureSize = findSizeByRatio(pictureSizes, surfaceView.getViewWidth(), surfaceView.getViewHeight());
                parameters.setPictureSize(pictureSize.width, pictureSize.height);
                parameters.setPreviewSize(optimalPreviewSize.width, optimalPreviewSize.height);
                parameters.setRotation(90);
            } else if (usingFrontCamera) {
                final Camera.Size pictureSize = findSizeByRatio(pictureSizes, surfaceView.getViewWidth(), surfaceView.getViewHeight());
                parameters.setPictureSize(pictureSize.width, pictureSize.height);
                parameters.setRotation(270);
            }
            this.camera.setParameters(parameters);
            // Read back after setParameters, so the second resize uses the preview size now in
            // effect; only the side derived from the ratio changes.
            size = this.camera.getParameters().getPreviewSize();
            aspectRatio = (float) size.width / size.height;
            if (context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                layoutParams.width = (int) (height / aspectRatio);
            } else {
                layoutParams.height = (int) (width / aspectRatio);
            }

            surfaceView.setLayoutParams(layoutParams);

            try {
                // An IOException here is only printed; startPreview still runs and previewing is
                // still set.
                this.camera.setPreviewDisplay(holder);
            } catch (IOException e) {
                e.printStackTrace();
            }
            this.camera.startPreview();
            previewing = true;
        }
    }

    /**
     * Needs an open camera; unlike turnFlashTorch, any failure propagates to the caller.
     */
    public void turnFlashOn() {
        Camera.Parameters p = camera.getParameters();
        p.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
        camera.setParameters(p);
        this.flashState = FLASH_ON;
    }

    /**
     * Any failure is printed and leaves flashState unchanged.
     */
    public void turnFlashTorch() {
        try {
            Camera.Parameters p = camera.getParameters();
            p.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(p);
            this.flashState = FLASH_ON;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void turnFlashOff() {
        Camera.Parameters p = camera.getParameters();
        p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(p);
        this.flashState = FLASH_OFF;
    }

    /**
     * The first call builds the session from the current camera, view, holder, mode and path;
     * later calls only swap in the current camera. Each call installs a fresh CameraResumeListener
     * before toggling recording.
     */
    public void startCapture(final MediaRecorderManager.OutputCallback callback) {
        if (session == null) {
            session = new MediaRecorderManager(context, this.camera, this.surfaceView, callback, this.surfaceHolder, this.captureMode, this.outputPath);
        } else {
            session.camera = this.camera;
        }
        session.releaseCallback = new CameraResumeListener(this);
        session.toggleRecording();
    }

    /**
     * Stops and releases any open camera, opens camera 0 and restarts the preview on the holder or
     * texture. Unlike openBackCamera, an open failure is not caught, so the exception reaches the
     * caller. session is cleared so the next capture uses the new camera.
     */
    public void reopenBackCamera() {
        stopPreview();
        int deviceWidth = context.getResources().getDisplayMetrics().widthPixels;
        int deviceHeight = context.getResources().getDisplayMetrics().heightPixels;
        if (camera != null) {
            camera.release();
        }
        camera = null;
        camera = android.hardware.Camera.open(BACK_CAMERA);
        activeCameraId = BACK_CAMERA;
        if (surfaceView != null) {
            surfaceHolder = surfaceView.getHolder();

            // Fixes the surface buffer to the display's pixel size before the preview is
            // restarted.
            surfaceHolder.setFixedSize(deviceWidth, deviceHeight);

            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            startPreviewOnHolder(surfaceHolder);
            surfaceView.setCamera(camera);
        }
        if (textureView != null) {
            startPreviewOnTexture(surfaceTexture);

            attachTouchListener();
        }
        session = null;
    }

    /**
     * Mirrors the holder path for a SurfaceTexture: attach, resize textureView to the preview
     * ratio, then set auto focus and unlock auto white balance before starting.
     */
    private void startPreviewOnTexture(SurfaceTexture surface) {

        try {
            this.camera.setPreviewTexture(surface);
        } catch (IOException e) {
            e.printStackTrace();
        }

        Camera.Size previewSize = this.camera.getParameters().getPreviewSize();

        float aspectRatio = (float) previewSize.width / previewSize.height;

        if (this.textureView != null) {
            int width = this.textureView.getWidth();

            int height = this.textureView.getHeight();

            ViewGroup.LayoutParams layoutParams = this.textureView.getLayoutParams();

            if (context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                this.camera.setDisplayOrientation(90);
                layoutParams.height = height;
                layoutParams.width = (int) (height / aspectRatio);
            } else {
                this.camera.setDisplayOrientation(0);
                layoutParams.width = width;
                layoutParams.height = (int) (width / aspectRatio);
            }

            this.textureView.setLayoutParams(layoutParams);
        }

        Camera.Parameters parameters = this.camera.getParameters();
        parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        if (parameters.isAutoWhiteBalanceLockSupported()) {
            parameters.setAutoWhiteBalanceLock(false);
        }
        // Only the back camera receives these parameters; for the front camera the edited copy is
        // dropped.
        if (activeCameraId == CameraController.BACK_CAMERA) {
            this.camera.setParameters(parameters);
        }

        this.camera.startPreview();
        previewing = true;
    }

    public static Integer getActiveCameraId() {
        return activeCameraId;
    }

    private void stopPreview() {
        if (camera != null)
            camera.stopPreview();
    }

    /**
     * Acts only after a preview has run. With a camera still held it restarts the holder preview,
     * or reopens the back camera on the texture path; with none held it reopens activeCameraId,
     * and an open failure is printed, leaving camera null so startPreviewOnHolder does nothing.
     */
    public void resumePreview() {
        if (camera != null && previewing) {
            if (surfaceView != null) {
                surfaceView.setCamera(camera);

                startPreviewOnHolder(surfaceHolder);
                logger.log(Level.INFO, "Camera preview resumed");
            }
            if (textureView != null) {
                reopenBackCamera();
            }
        } else if (camera == null && previewing) {
            try {
                camera = android.hardware.Camera.open(activeCameraId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (surfaceView != null) {
                surfaceView.setCamera(camera);
                startPreviewOnHolder(surfaceHolder);
                logger.log(Level.INFO, "Camera preview resumed");
            } else if (textureView != null) {
                reopenBackCamera();
                startPreviewOnTexture(surfaceTexture);
            }
        }
    }

    /**
     * Requires an open camera, which is released without a null check. usingFrontCamera is not
     * set, so startPreviewOnHolder takes the branch that also sets the preview size. session is
     * cleared whether or not a front camera exists.
     */
    public void reopenFrontCamera() {
        if (hasMultipleCameras()) {
            stopPreview();
            camera.release();
            camera = null;
            camera = android.hardware.Camera.open(FRONT_CAMERA);
            activeCameraId = FRONT_CAMERA;
            if (surfaceView != null) {
                surfaceHolder = surfaceView.getHolder();
                startPreviewOnHolder(surfaceHolder);
                surfaceView.setCamera(camera);
            }
            if (textureView != null) {
                startPreviewOnTexture(surfaceTexture);

                attachTouchListener();
            }
        } else {
            logger.warning("Front Camera not supported");
        }
        session = null;
    }

    /**
     * previewing and activeCameraId are left as they are, so resumePreview can reopen the same
     * camera.
     */
    public void releaseCamera() {
        if (camera != null) {
            stopPreview();
            camera.release();
            camera = null;
            logger.log(Level.INFO, "Camera preview playStopped");
        }
    }

    /**
     * Because previewing survives the release, resumePreview reopens activeCameraId, provided a
     * preview has run before.
     */
    public void restartCamera() {
        releaseCamera();
        resumePreview();
    }

    /**
     * Exceptions from configuring the camera are logged here rather than passed to the surface
     * framework.
     */
    @Override
    public void surfaceCreated(final SurfaceHolder holder) {
        try {
            surfaceHolder = holder;
            startPreviewOnHolder(surfaceHolder);
            logger.log(Level.INFO, "Camera preview started");
        } catch (Exception e) {
            e.printStackTrace();
            logger.log(Level.WARNING, "Camera preview starting failed");
        }
    }

    @Override
    public void surfaceChanged(final SurfaceHolder holder, final int format, final int width, final int height) {
    }

    @Override
    public void surfaceDestroyed(final SurfaceHolder holder) {
    }

    @Override
    public void onSurfaceTextureAvailable(final SurfaceTexture surface, int width, int height) {
        this.surfaceTexture = surface;

        startPreviewOnTexture(this.surfaceTexture);
    }

    @Override
    public void onSurfaceTextureSizeChanged(final SurfaceTexture surface, int width, int height) {
    }

    /**
     * Returning false tells TextureView not to release the texture itself.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(final SurfaceTexture surface) {
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(final SurfaceTexture surface) {
    }

    @Override
    public void onPreviewFrame(final byte[] data, final Camera camera) {

    }

    @Override
    public void onAutoFocus(final boolean success, final Camera camera) {

    }

    /**
     * On each touch-down builds a rectangle centred on the touch point, touchMajor wide and
     * touchMinor tall: x 500, y 800, major 40, minor 20 gives (480, 790, 520, 810). Needs
     * textureView set; every caller checks it first.
     */
    private void attachTouchListener() {
        textureView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    float x = motionEvent.getX();
                    float y = motionEvent.getY();

                    float touchMajor = motionEvent.getTouchMajor();
                    float touchMinor = motionEvent.getTouchMinor();

                    Rect touchRect = new Rect(
                            (int) (x - touchMajor / 2),
                            (int) (y - touchMinor / 2),
                            (int) (x + touchMajor / 2),
                            (int) (y + touchMinor / 2));


                }
                // Returning true for every event makes the view consume all touches.
                return true;
            }
        });
    }

}
