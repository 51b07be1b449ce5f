/*
 * A singleton RxJava map function that turns a MessageContainer into the result of its
 * getLiveChatMessages. Any other input type fails with a ClassCastException.
 */
package me.garverix.services.network_service.api.v1;

import me.garverix.live_chat.models.MessageContainer;

import rx.functions.Func1;

public final class MessageContainerMapper implements Func1 {
    private static final MessageContainerMapper INSTANCE = new MessageContainerMapper();

    public static Func1 getInstance() {
        return INSTANCE;
    }

    private MessageContainerMapper() {
    }

    @Override
    public final Object call(Object object) {
        return ((MessageContainer) object).getLiveChatMessages();
    }
}
