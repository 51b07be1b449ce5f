package me.garverix.ui.activity;

import android.view.View;

import me.garverix.capture.KeyboardUtils;
import me.garverix.ui.fragments.moment.MomentPreviewFragment;

/**
 * Back handler for the caption editor. It brings back the views that MediaPreviewClickListener hid
 * on entry and closes the keyboard.
 */
final class ShowControlsCallback implements MomentPreviewFragment.OnBackListener
{
    private final CameraHelper host;

    ShowControlsCallback(CameraHelper host)
    {
        this.host = host;
    }

    @Override
    public final void onBack()
    {
        CameraHelper host = this.host;
        //user exits text editing mode and returns to preview screen
        host.captionContainer.setVisibility(View.VISIBLE);
        host.captionEditText.setVisibility(View.VISIBLE);
        host.topBar.setVisibility(View.VISIBLE);
        host.contentLayout.setVisibility(View.VISIBLE);

        KeyboardUtils.dismissKeyboard(host.getContext());
    }
}
