/*
 * Forwards a click to the holder's item click listener with the holder's current post, and does
 * nothing while no listener is set.
 */
package me.garverix.ui.adapters.flow2;

import android.view.View;

final class ItemClickListener implements View.OnClickListener {

    private final BaseHolder holder;

    ItemClickListener(BaseHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.itemClickListener != null) {
            holder.itemClickListener.onItemClick(v, holder.post);
        }
    }

}
