/*
 * Resizes a video message's thumbnail after layout. It keeps the measured width and takes the
 * height from the video media's own ratio, or from its preview image's ratio when the media ratio
 * is null.
 */
package me.garverix.ui.adapters.chat.holders;

import android.view.ViewTreeObserver;

import me.garverix.live_chat.models.Message;

/**
 * Once laid out, sizes the thumbnail to the video's ratio,
 * falling back to the preview image's ratio.
 */
final class VideoLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final VideoMessageHolder holder;
    private final Message message;

    VideoLayoutListener(final VideoMessageHolder holder, final Message message) {
        this.holder = holder;
        this.message = message;
    }

    @Override
    public final void onGlobalLayout() {

        // Unregisters before resizing so the layout pass triggered by requestLayout does not call
        // this again.
        holder.thumbnailView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        final int width = holder.thumbnailView.getMeasuredWidth();

        int height;

        // With width 640 and a media ratio of 1.6, the height is 400; only a null media ratio
        // reaches the preview image ratio.
        if (message.getMedia().getRatio() != null) {

            height = (int) ((double) width / message.getMedia().getRatio());

        } else {

            height = (int) ((double) width / (double) message
                    .getMedia()
                    .getMediaImage()
                    .getRatio()
            );
        }

        holder.thumbnailView.getLayoutParams().height = height;
        holder.thumbnailView.getLayoutParams().width = width;
        holder.thumbnailView.requestLayout();
    }

}
