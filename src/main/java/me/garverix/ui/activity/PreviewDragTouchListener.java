/*
 * Lets the user slide the visible band of the preview by dragging vertically between upBlackFrame
 * and downBlackFrame. host.pending holds the last touch y. Each move takes the change in y from
 * one frame's height and adds it to the other, so their sum stays the same. In video mode,
 * pressing pauses playback and lifting resumes it. Pressing also hides the next and close buttons
 * and shows previewImageView, and lifting reverses that.
 */
package me.garverix.ui.activity;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import me.garverix.utils.image.ImageUtils;

final class PreviewDragTouchListener implements View.OnTouchListener
{
    private final MomentCameraFragment host;

    private PreviewDragTouchListener(MomentCameraFragment host)
    {
        this.host = host;
    }

    public static View.OnTouchListener create(MomentCameraFragment host)
    {
        return new PreviewDragTouchListener(host);
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent)
    {
        MomentCameraFragment host = this.host;

        if (host.mediaType == "video")
        {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    //PAUSE THE PLAYBACK
                    host.videoPlayer.pause();
                    break;
                case MotionEvent.ACTION_UP:
                    //RESUME THE PLAYBACK
                    host.videoPlayer.play();
                    break;
            }
        }

        switch (motionEvent.getAction())
        {
            case MotionEvent.ACTION_MOVE:
                int y = (int) motionEvent.getY();
                // The finger moved down, so the lower frame shrinks and the upper one grows.
                // Example: pending 300 and y 320 moves 20 px from downBlackFrame to upBlackFrame.
                if (y > host.pending)
                {
                    ViewGroup.LayoutParams lparams = host.downBlackFrame.getLayoutParams();
                    // The 89 dp limit is checked before subtracting, so one large step can still
                    // take the frame below it.
                    if (lparams.height > ImageUtils.dpToPx(89))
                    {
                        lparams.height -= (y - host.pending);
                        host.downBlackFrame.setLayoutParams(lparams);
                        lparams = host.upBlackFrame.getLayoutParams();
                        lparams.height += (y - host.pending);
                        host.upBlackFrame.setLayoutParams(lparams);
                    }
                }
                // The finger moved up: the same shift runs the other way, shrinking upBlackFrame
                // while it is above 89 dp.
                if (y < host.pending)
                {
                    ViewGroup.LayoutParams lparams = host.upBlackFrame.getLayoutParams();
                    if (lparams.height > ImageUtils.dpToPx(89))
                    {
                        lparams.height -= (host.pending - y);
                        host.upBlackFrame.setLayoutParams(lparams);
                        lparams = host.downBlackFrame.getLayoutParams();
                        lparams.height += host.pending - y;
                        host.downBlackFrame.setLayoutParams(lparams);
                    }
                }
                // pending is updated on every move, so each event applies only the change since
                // the one before it.
                host.pending = (int) motionEvent.getY();
                break;
            case MotionEvent.ACTION_DOWN:
                host.nextButton.setVisibility(View.GONE);
                host.previewImageView.setVisibility(View.VISIBLE);
                host.closeButton.setVisibility(View.INVISIBLE);
                // Setting pending on press keeps the first move from applying a jump left over
                // from an earlier gesture.
                host.pending = (int) motionEvent.getY();
                break;
            case MotionEvent.ACTION_UP:
                host.nextButton.setVisibility(View.VISIBLE);
                host.previewImageView.setVisibility(View.INVISIBLE);
                host.closeButton.setVisibility(View.VISIBLE);
        }
        // True consumes every event, which keeps the move and up events of the gesture coming to
        // this listener.
        return true;
    }
}
