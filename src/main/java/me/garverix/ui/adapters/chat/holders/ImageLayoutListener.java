/*
 * Sizes an image message's view once layout has measured it. The measured width is kept and the
 * height is derived from the media image's ratio, so the row keeps the picture's proportions.
 */
package me.garverix.ui.adapters.chat.holders;

import android.view.ViewTreeObserver;

import me.garverix.live_chat.models.Message;

/**
 * Once laid out, sizes the image view to the media's aspect ratio.
 */
final class ImageLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final ImageMessageHolder holder;
    private final Message message;

    ImageLayoutListener(final ImageMessageHolder holder, final Message message) {
        this.holder = holder;
        this.message = message;
    }

    @Override
    public final void onGlobalLayout() {

        // Removed first because requestLayout below starts another layout pass; staying registered
        // would rerun this resize on every pass.
        holder.imageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        final int width = holder.imageView.getMeasuredWidth();
        // Height is width divided by the ratio, truncated by the int cast; a 600-pixel width with
        // a ratio of 1.5 gives 400.
        final int height = (int) ((double) width / message.getMedia().getMediaImage().getRatio());

        holder.imageView.getLayoutParams().height = height;
        holder.imageView.getLayoutParams().width = width;
        holder.imageView.requestLayout();
    }

}
