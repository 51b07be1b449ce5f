/*
 * Item touch callback that turns on no drag and no swipe directions, because both flag sets passed
 * to the superclass are zero; moves are refused and swipes are ignored.
 */
package me.garverix.ui.adapters.comment;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

public final class SwipeCallback extends ItemTouchHelper.SimpleCallback {
    public SwipeCallback() {
        super(0, 0);
    }

    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
