package me.garverix.ui.activity;

import android.media.MediaMetadataRetriever;
import android.view.View;

import java.util.logging.Level;

import me.garverix.capture.KeyboardUtils;
import me.garverix.ui.views.KeyboardAdjuster;

/**
 * With an empty caption, a tap opens caption editing. Otherwise it moves on to the moment preview.
 */
final class MediaPreviewClickListener implements View.OnClickListener
{
    private final CameraHelper host;

    private MediaPreviewClickListener(CameraHelper host)
    {
        this.host = host;
    }

    public static View.OnClickListener create(CameraHelper host)
    {
        return new MediaPreviewClickListener(host);
    }

    @Override
    public final void onClick(View view)
    {
        CameraHelper host = this.host;

        //user wants to add a text to the media capture
        if (host.captionEditText.getText().toString().equals(""))
        {
            //clear all other UI elements, except CaptionContainer
            host.upperPanel.setVisibility(View.GONE);
            host.lowerPanel.setVisibility(View.GONE);

            host.captionContainer.setVisibility(View.VISIBLE);
            host.captionEditText.setVisibility(View.VISIBLE);
            host.confirmButtonsPanel.setVisibility(View.GONE);
            host.contentLayout.setVisibility(View.GONE);

            // Focus is requested before the keyboard is shown, so typing goes into the caption.
            host.captionEditText.requestFocus();

            host.captionEditText.setTextAddingListener(() -> CameraHelper.onTextAdding(host));

            host.captionEditText.setEmptyTextEditListener(() -> CameraHelper.onEmptyTextEdit(host));

            host.enterTextMode();

            // Camera touch handling is off while editing; PreviewResetCallback turns it back on.
            host.touchController.disable();

            host.controlsPanel.setVisibility(View.GONE);

            // Lets contentLayout adjust relative to rootView while the keyboard is open.
            KeyboardAdjuster.attach(host.contentLayout, host.rootView);

            KeyboardUtils.showKeyboard(host.getActivity());
        } else
        {
                if (host.mediaType == "photo")
                {
                    KeyboardUtils.hideKeyboard(host.getActivity(), host.captionEditText);
                    host.showPreview();
                    host.logger.log(Level.INFO, "Show Moment preview");
            }

            if(host.mediaType == "video")
            {
                final String videoPath = host.videoPath;
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                retriever.setDataSource(videoPath);
                // The time argument is in microseconds, so this takes a frame at the very start of
                // the clip as the thumbnail.
                host.previewBitmap = retriever.getFrameAtTime(1);
                KeyboardUtils.hideKeyboard(host.getActivity(), host.captionEditText);

                // These rects are captured here because the crop in CaptureResultCallback reads
                // upperRect.bottom.
                host.upperPanel.getLocalVisibleRect(host.upperRect);
                host.lowerPanel.getLocalVisibleRect(host.lowerRect);


                host.videoControls.setVisibility(View.GONE);
                host.confirmButtonsPanel.setVisibility(View.GONE);


                host.previewImage.setVisibility(View.VISIBLE);
                //set thumb as preview image
                host.previewImage.setImageBitmap(host.previewBitmap);

                host.showPreview();
            }

        }
    }
}
