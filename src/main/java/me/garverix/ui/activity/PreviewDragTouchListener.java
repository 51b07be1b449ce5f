package me.garverix.ui.activity;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import me.garverix.utils.image.ImageUtils;

/**
 * Drag handler that moves the split between the upper and lower panels. For video, it also pauses
 * playback while a finger is down.
 */
final class PreviewDragTouchListener implements View.OnTouchListener
{
    private final CameraHelper host;

    private PreviewDragTouchListener(CameraHelper host)
    {
        this.host = host;
    }

    public static View.OnTouchListener create(CameraHelper host)
    {
        return new PreviewDragTouchListener(host);
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent)
    {
        CameraHelper host = this.host;

        // Runs before the layout switch, so a video touch both pauses or resumes and drives the
        // drag.
        if (host.mediaType == "video")
        {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    //PAUSE THE PLAYBACK
                    host.videoControls.pausePlayback();
                    break;
                case MotionEvent.ACTION_UP:
                    //RESUME THE PLAYBACK
                    host.videoControls.resumePlayback();
                    break;
            }
        }

        switch (motionEvent.getAction())
        {
            case MotionEvent.ACTION_MOVE:
                int y = (int) motionEvent.getY();
                // Dragging down shrinks the lower panel and grows the upper one by the same
                // amount, so their total stays fixed. For example, with start 300 and y 320, lower
                // loses 20 px and upper gains 20.
                if (y > host.touchStartY)
                {
                    ViewGroup.LayoutParams lparams = host.lowerPanel.getLayoutParams();
                    // A panel only shrinks while it is taller than 89 dp.
                    if (lparams.height > ImageUtils.dpToPx(89))
                    {
                        lparams.height -= (y - host.touchStartY);
                        host.lowerPanel.setLayoutParams(lparams);
                        lparams = host.upperPanel.getLayoutParams();
                        lparams.height += (y - host.touchStartY);
                        host.upperPanel.setLayoutParams(lparams);
                    }
                }
                // Dragging up is the mirror case: upper shrinks and lower grows.
                if (y < host.touchStartY)
                {
                    ViewGroup.LayoutParams lparams = host.upperPanel.getLayoutParams();
                    if (lparams.height > ImageUtils.dpToPx(89))
                    {
                        lparams.height -= (host.touchStartY - y);
                        host.upperPanel.setLayoutParams(lparams);
                        lparams = host.lowerPanel.getLayoutParams();
                        lparams.height += host.touchStartY - y;
                        host.lowerPanel.setLayoutParams(lparams);
                    }
                }
                // The start is reset on every move, so each step applies only the change since the
                // last event.
                host.touchStartY = (int) motionEvent.getY();
                break;
            case MotionEvent.ACTION_DOWN:
                host.controlsPanel.setVisibility(View.GONE);
                host.previewImage.setVisibility(View.VISIBLE);
                host.retakeButton.setVisibility(View.INVISIBLE);
                // Records the starting point of the drag.
                host.touchStartY = (int) motionEvent.getY();
                break;
            case MotionEvent.ACTION_UP:
                host.controlsPanel.setVisibility(View.VISIBLE);
                host.previewImage.setVisibility(View.INVISIBLE);
                host.retakeButton.setVisibility(View.VISIBLE);
        }
        // Every event is consumed, so this view keeps getting the MOVE and UP events that follow.
        return true;
    }
}
