package me.garverix.ui.adapters.feed.holders;

import android.view.MotionEvent;
import android.view.View;

/**
 * Reacts only to ACTION_UP; every other action passes through untouched.
 */
final class HolderTouchListener implements View.OnTouchListener {
    private final ProfileHeaderViewHolder owner;

    HolderTouchListener(ProfileHeaderViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Hide the overlay once the finger is lifted and pass the event on
        if (event.getAction() == MotionEvent.ACTION_UP) {
            owner.wawersOverlay.setVisibility(View.GONE);
            owner.touchListener.onItemTouch(view, event);
        }
        // Returning false never consumes the event, so the view still runs its own handling.
        return false;
    }
}
