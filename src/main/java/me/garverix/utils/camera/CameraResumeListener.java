/*
 * Recording-session release callback that, when the controller still holds a camera, releases it
 * and resumes the preview, which reopens the camera because previewing stays set.
 */
package me.garverix.utils.camera;

import me.garverix.capture.MediaRecorderManager;

final class CameraResumeListener implements MediaRecorderManager.ReleaseCallback {

    private final CameraController controller;

    CameraResumeListener(final CameraController controller) {
        this.controller = controller;
    }

    @Override
    public void onReleased() {
        if (controller.camera != null) {
            controller.releaseCamera();
            controller.resumePreview();
        }
    }
}
