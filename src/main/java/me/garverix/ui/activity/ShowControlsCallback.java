/*
 * Back handler from MomentPreviewFragment. It shows centreFrame, the caption editor and the close
 * and next buttons again, then hides the soft keyboard.
 */
package me.garverix.ui.activity;

import android.view.View;

import me.garverix.capture.KeyboardUtils;
import me.garverix.ui.fragments.moment.MomentPreviewFragment;

final class ShowControlsCallback implements MomentPreviewFragment.BackListener
{
    private final MomentCameraFragment host;

    ShowControlsCallback(MomentCameraFragment host)
    {
        this.host = host;
    }

    @Override
    public final void onBack()
    {
        MomentCameraFragment host = this.host;
        //user exits text editing mode and returns to preview screen
        host.centreFrame.setVisibility(View.VISIBLE);
        host.momentTextEdit.setVisibility(View.VISIBLE);
        host.closeButton.setVisibility(View.VISIBLE);
        host.nextButton.setVisibility(View.VISIBLE);

        // This uses the context-only overload of hideKeyboard, unlike the other callers, which
        // also pass momentTextEdit.
        KeyboardUtils.hideKeyboard(host.getContext());
    }
}
