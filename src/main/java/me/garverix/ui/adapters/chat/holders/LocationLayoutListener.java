/*
 * Resizes a location message's map preview after layout. It keeps the measured width and derives
 * the height from an aspect ratio, preferring the place image's ratio and otherwise using the
 * media's ratio.
 */
package me.garverix.ui.adapters.chat.holders;

import android.view.ViewTreeObserver;

import me.garverix.live_chat.models.Message;

/**
 * Once laid out, sizes the map preview to the place image's ratio,
 * falling back to the media's ratio.
 */
final class LocationLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final LocationMessageHolder holder;
    private final Message message;

    LocationLayoutListener(final LocationMessageHolder holder, final Message message) {
        this.holder = holder;
        this.message = message;
    }

    @Override
    public final void onGlobalLayout() {

        // Unregisters before resizing, since requestLayout starts a new layout pass that would
        // otherwise call this again.
        holder.imageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        final int width = holder.imageView.getMeasuredWidth();

        int height;

        // A null place ratio selects the media ratio instead; with width 720 and a place ratio of
        // 2.0, the height is 360.
        if (message.getPlaceMessage().getMediaImage().getRatio() != null) {

            height = (int) ((double) width / message.getPlaceMessage().getMediaImage().getRatio());

        } else {

            height = (int) ((double) width / message.getMedia().getRatio());
        }

        holder.imageView.getLayoutParams().height = height;
        holder.imageView.getLayoutParams().width = width;
        holder.imageView.requestLayout();
    }

}
