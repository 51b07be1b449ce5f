/*
 * A stateless singleton that flatMap uses to map each Message to its sender's User through the
 * current API service.
 */
package me.garverix.ui.views.notification;

import me.garverix.capture.ServiceHolder;
import me.garverix.live_chat.models.Message;

import rx.functions.Func1;

/**
 * Loads the sender of a chat message.
 */
final class MessageToUserFunc implements Func1 {
    private static final MessageToUserFunc instance = new MessageToUserFunc();

    private MessageToUserFunc() {

    }

    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public final Object call(final Object message) {
        Message msg = (Message) message;
        // flatMap treats the returned value as the Observable that will emit the sender User.
        return ServiceHolder.current().apiService.getUserById(msg.getUserFrom());
    }
}
