/*
 * Returns the camera fragment from caption and preview state to the live camera. It clears and
 * hides the caption editor and resets its text size to 37. It then restores both black frames,
 * restarts the camera view, toggles the preview and re-enables the orientation listener that
 * MediaPreviewClickListener turned off.
 */
package me.garverix.ui.activity;

import android.view.View;

import me.garverix.capture.KeyboardUtils;
import rx.functions.Action1;

final class PreviewResetCallback implements Action1
{
    private final MomentCameraFragment host;

    PreviewResetCallback(MomentCameraFragment host)
    {
        this.host = host;
    }

    @Override
    public final void call(Object o)
    {
        MomentCameraFragment host = this.host;
        host.nextButton.setVisibility(View.VISIBLE);
        //clear all text, related to media caption
        host.centreFrame.setVisibility(View.GONE);
        KeyboardUtils.hideKeyboard(host.getActivity(), host.momentTextEdit);
        host.momentTextEdit.setText("");
        host.momentTextEdit.setTextSize(37);
        host.momentTextEdit.setVisibility(View.GONE);

        host.downBlackFrame.setVisibility(View.VISIBLE);
        host.upBlackFrame.setVisibility(View.VISIBLE);
        host.drawDemoView.setVisibility(View.GONE);
        host.nextButton.setVisibility(View.VISIBLE);

        // Recording is stopped before start so the camera restarts from an idle state.
        host.cameraView.stopRecording();
        host.cameraView.start();

        host.toggleCameraPreview();

        host.orientationListener.enable();
    }
}
