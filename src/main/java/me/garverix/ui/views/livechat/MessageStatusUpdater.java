/*
 * An RxJava action that gets every sending-status event from the app-wide bus. It hands the event
 * to its MessageStatusView only when the event's UUID matches that view's message.
 */
package me.garverix.ui.views.livechat;

import me.garverix.live_chat.models.MessageSendingStatus;

import rx.functions.Action1;

final class MessageStatusUpdater implements Action1<MessageSendingStatus> {
    private final MessageStatusView view;

    /*package*/ MessageStatusUpdater(
            MessageStatusView view
    ) {
        this.view = view;
    }

    @Override
    public final void call(MessageSendingStatus messageSendingStatus) {
        // This reads view.message directly, so setMessage must have run first. A message with a
        // null UUID would throw NullPointerException here.
        if (view.message.getUuid().equals(messageSendingStatus.getUuid())) {
            view.setMessageStatus(messageSendingStatus);
        }
    }
}
