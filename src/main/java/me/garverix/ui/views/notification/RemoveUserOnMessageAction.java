/*
 * Reacts to each outgoing message by removing the bubble whose user id matches the message sender,
 * if one is shown.
 */
package me.garverix.ui.views.notification;

import me.garverix.live_chat.models.Message;

import rx.functions.Action1;

final class RemoveUserOnMessageAction implements Action1 {
    private final LiveChatNotificationView notificationView;

    RemoveUserOnMessageAction(final LiveChatNotificationView notificationView) {
        this.notificationView = notificationView;
    }

    @Override
    public final void call(final Object message) {
        LiveChatNotificationView view = notificationView;

        Object o = message;
        // The loop must stop right after removeNotifyView, because that call changes the list
        // being iterated. onNext never creates a second bubble for the same user, so one match is
        // enough.
        for (UserCircleNotifyView userNotifyView : view.notifyViews) {
            if (userNotifyView.getUser().userId.equals(((Message) o).getUserFrom())) {
                view.removeNotifyView(userNotifyView);
                break;
            }
        }
    }
}
