/*
 * A message row whose bind does nothing, so the inflated view is shown as is with no message data.
 */
package me.garverix.ui.adapters.chat.holders;

import android.content.Context;
import android.view.View;

import me.garverix.live_chat.models.Message;

public final class SilentMessageHolder extends MessageViewHolder {

    public SilentMessageHolder(final Context context, final View itemView) {
        super(context, itemView);
    }

    @Override
    public final void bind(final Message message) {

    }

}
