/*
 * Click listener that forwards taps on a message row's avatar to the holder's onAvatarClicked,
 * which passes the row's user to its UserClickListener.
 */
package me.garverix.ui.adapters.chat.holders;

import android.view.View;

final class AvatarClickListener implements View.OnClickListener {
    private final MessageViewHolder holder;

    private AvatarClickListener(final MessageViewHolder holder) {
        this.holder = holder;
    }

    public static View.OnClickListener create(final MessageViewHolder holder) {
        return new AvatarClickListener(holder);
    }

    @Override
    public final void onClick(final View view) {
        holder.onAvatarClicked();
    }
}
