/*
 * Handles a tap on the moment preview. If the caption is empty, it enters text entry. It hides the
 * black frames and the next button, shows the focused caption editor, ties the next button to
 * whether any text is present, disables the orientation listener and opens the keyboard. If a
 * caption exists, it finishes the capture. A photo goes straight to processCapture. A video first
 * grabs a thumbnail frame and records the black frame bounds.
 */
package me.garverix.ui.activity;

import android.media.MediaMetadataRetriever;
import android.view.View;

import java.util.logging.Level;

import me.garverix.capture.KeyboardUtils;
import me.garverix.ui.views.KeyboardAdjuster;

final class MediaPreviewClickListener implements View.OnClickListener
{
    private final MomentCameraFragment host;

    private MediaPreviewClickListener(MomentCameraFragment host)
    {
        this.host = host;
    }

    public static View.OnClickListener create(MomentCameraFragment host)
    {
        return new MediaPreviewClickListener(host);
    }

    @Override
    public final void onClick(View view)
    {
        MomentCameraFragment host = this.host;

        //user wants to add a text to the media capture
        if (host.momentTextEdit.getText().toString().equals(""))
        {
            //clear all other UI elements, except centreFrame
            host.upBlackFrame.setVisibility(View.GONE);
            host.downBlackFrame.setVisibility(View.GONE);

            host.centreFrame.setVisibility(View.VISIBLE);
            host.momentTextEdit.setVisibility(View.VISIBLE);
            host.drawDemoView.setVisibility(View.GONE);
            host.nextButton.setVisibility(View.GONE);

            // Focus goes to the editor before showKeyboard is called, so the typed text lands in
            // the caption.
            host.momentTextEdit.requestFocus();

            // The next button appears once text is typed and is hidden again when the text becomes
            // empty.
            host.momentTextEdit.setTextAddingListener(() -> host.showNextButton());

            host.momentTextEdit.setEmptyTextEditListener(() -> host.hideNextButton());

            host.hideRotatedButtons();

            // The orientation listener is off while editing; PreviewResetCallback turns it back on.
            host.orientationListener.disable();

            host.nextButton.setVisibility(View.GONE);

            // Lets nextButton adjust relative to rootView while the keyboard is open.
            KeyboardAdjuster.attach(host.nextButton, host.rootView);

            KeyboardUtils.showKeyboard(host.getActivity());
        } else
        {
                if (host.mediaType == "photo")
                {
                    KeyboardUtils.hideKeyboard(host.getActivity(), host.momentTextEdit);
                    host.processCapture();
                    host.logger.log(Level.INFO, "Show Moment preview");
            }

            if(host.mediaType == "video")
            {
                final String videoPath = host.videoPath;
                // The retriever is released in finally even if setDataSource throws. A failed
                // release is only logged, so it does not hide the earlier outcome.
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try
                {
                    retriever.setDataSource(videoPath);
                    // getFrameAtTime takes microseconds, so 1 asks for a frame at the very start
                    // of the clip.
                    host.photoBitmap = retriever.getFrameAtTime(1);
                } finally
                {
                    try
                    {
                        retriever.release();
                    } catch (Exception e)
                    {
                        host.logger.log(Level.WARNING, "Could not release retriever", e);
                    }
                }
                KeyboardUtils.hideKeyboard(host.getActivity(), host.momentTextEdit);

                // These bounds are kept on the host; CaptureResultCallback later uses
                // upperRect.bottom as the crop offset.
                host.upBlackFrame.getLocalVisibleRect(host.upperRect);
                host.downBlackFrame.getLocalVisibleRect(host.lowerRect);


                host.videoPlayer.setVisibility(View.GONE);
                host.drawDemoView.setVisibility(View.GONE);


                host.previewImageView.setVisibility(View.VISIBLE);
                //set thumb as preview image
                host.previewImageView.setImageBitmap(host.photoBitmap);

                host.processCapture();
            }

        }
    }
}
