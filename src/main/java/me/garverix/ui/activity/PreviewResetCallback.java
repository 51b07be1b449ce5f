package me.garverix.ui.activity;

import android.view.View;

import me.garverix.capture.KeyboardUtils;
import rx.functions.Action1;

/**
 * Resets the capture screen to live preview: clears the caption, restores the panels and restarts
 * the camera.
 */
final class PreviewResetCallback implements Action1
{
    private final CameraHelper host;

    PreviewResetCallback(CameraHelper host)
    {
        this.host = host;
    }

    @Override
    public final void call(Object o)
    {
        CameraHelper host = this.host;
        host.contentLayout.setVisibility(View.VISIBLE);
        //clear all text, related to media caption
        host.captionContainer.setVisibility(View.GONE);
        KeyboardUtils.hideKeyboard(host.getActivity(), host.captionEditText);
        host.captionEditText.setText("");
        // Puts the caption back to its starting size of 37.
        host.captionEditText.setTextSize(37);
        host.captionEditText.setVisibility(View.GONE);

        host.lowerPanel.setVisibility(View.VISIBLE);
        host.upperPanel.setVisibility(View.VISIBLE);
        host.confirmButtonsPanel.setVisibility(View.GONE);
        host.controlsPanel.setVisibility(View.VISIBLE);

        // Recording is stopped before preview restarts.
        host.cameraController.stopRecording();
        host.cameraController.startPreview();

        host.restoreCapture();

        // Undoes the disable done when caption editing starts.
        host.touchController.enable();
    }
}
