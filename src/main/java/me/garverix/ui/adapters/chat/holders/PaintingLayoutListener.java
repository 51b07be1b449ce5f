/*
 * Resizes a painting message's view after layout to the media image's aspect ratio, keeping the
 * measured width.
 */
package me.garverix.ui.adapters.chat.holders;

import android.view.ViewTreeObserver;

import me.garverix.live_chat.models.Message;

/**
 * Once laid out, sizes the painting view to the media's aspect ratio.
 */
final class PaintingLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final PaintingMessageHolder holder;
    private final Message message;

    PaintingLayoutListener(final PaintingMessageHolder holder, final Message message) {
        this.holder = holder;
        this.message = message;
    }

    @Override
    public final void onGlobalLayout() {

        // Removed up front, so even when no resize happens below, this listener never runs again
        // for this registration.
        holder.imageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        // A message without media leaves the view at its layout size, and no later pass retries.
        if (message.getMedia() != null) {

            final int width = holder.imageView.getMeasuredWidth();
            // A width of 500 with a ratio of 0.5 gives a height of 1000; the int cast truncates
            // any fraction.
            final int height = (int) ((double) width / (double) message
                    .getMedia()
                    .getMediaImage()
                    .getRatio()
            );

            holder.imageView.getLayoutParams().height = height;
            holder.imageView.getLayoutParams().width = width;
            holder.imageView.requestLayout();
        }

    }

}
