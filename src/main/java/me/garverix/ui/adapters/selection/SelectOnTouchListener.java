/*
 * Touch handler for gallery rows. It marks the touched row as selected in the shared adapter and
 * refreshes both the old and new selected rows.
 */
package me.garverix.ui.adapters.selection;

import android.view.MotionEvent;
import android.view.View;

final class SelectOnTouchListener implements View.OnTouchListener {

    private final GalleryAdapter.GalleryViewHolder viewHolder;

    private SelectOnTouchListener(final GalleryAdapter.GalleryViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    public static View.OnTouchListener create(
            final GalleryAdapter.GalleryViewHolder viewHolder) {

        return new SelectOnTouchListener(viewHolder);
    }

    @Override
    public final boolean onTouch(final View v, final MotionEvent event) {
        final GalleryAdapter.GalleryViewHolder viewHolder = this.viewHolder;
        // This runs on every touch event, including down, move and up, so the same row can be
        // marked and refreshed several times in one gesture.
        viewHolder.gallery.selectedPosition = viewHolder.getAdapterPosition();
        // A value of -1 means no earlier selection, so only the new row is refreshed.
        if (viewHolder.gallery.previouslySelected != -1) {
            viewHolder.gallery.notifyItemChanged(viewHolder.gallery.previouslySelected);
        }
        viewHolder.gallery.notifyItemChanged(viewHolder.gallery.selectedPosition);
        // Storing the new index lets the next touch redraw this row as unselected.
        viewHolder.gallery.previouslySelected = viewHolder.gallery.selectedPosition;
        // Returning false leaves the event unconsumed, so the view's other touch and click
        // handling still runs.
        return false;
    }
}
