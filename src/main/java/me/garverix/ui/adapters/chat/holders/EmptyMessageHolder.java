/*
 * A list row holder that only wraps its item view and binds no message data to it.
 */
package me.garverix.ui.adapters.chat.holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class EmptyMessageHolder extends RecyclerView.ViewHolder {

    public EmptyMessageHolder(final View itemView) {
        super(itemView);
    }

}
