/*
 * Rx filter that ignores the item it receives and lets it through only while the captured message
 * has a non-null UUID.
 */
package me.garverix.ui.adapters.chat.holders;

import me.garverix.live_chat.models.Message;

import rx.functions.Func1;

final class HasUuidFilter implements Func1 {
    private final Message message;

    HasUuidFilter(final Message message) {
        this.message = message;
    }

    @Override
    public final Object call(final Object obj) {
        return message.getUuid() != null;
    }
}
