/*
 * Click listener that forwards taps on a message row's nickname to the holder's onNameClicked,
 * which passes the row's user to its UserClickListener.
 */
package me.garverix.ui.adapters.chat.holders;

import android.view.View;

final class NameClickListener implements View.OnClickListener {
    private final MessageViewHolder holder;

    private NameClickListener(final MessageViewHolder holder) {
        this.holder = holder;
    }

    public static View.OnClickListener create(final MessageViewHolder holder) {
        return new NameClickListener(holder);
    }

    @Override
    public final void onClick(final View view) {
        holder.onNameClicked();
    }
}
