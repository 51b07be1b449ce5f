package me.garverix.ui.activity;

/**
 * Shot button click handler. It calls cameraView.takePicture on each click.
 */
final class CameraCaptureAction implements rx.functions.Action1 {
    private final MomentCameraFragment fragment;

    CameraCaptureAction(MomentCameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object aVoid) {
        fragment.cameraView.takePicture();
    }
}
