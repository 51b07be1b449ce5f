package me.garverix.ui.activity;

/**
 * Shot button click handler. It calls cameraView.e on each click.
 */
final class CameraCaptureAction implements rx.c.b_2 {
    private final MomentCameraFragment fragment;

    CameraCaptureAction(MomentCameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object aVoid) {
        fragment.cameraView.e();
    }
}
