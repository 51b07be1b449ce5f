package me.garverix.events;

import me.garverix.live_chat.models.Message;

/**
 * Holds a private static message subject created with no initial value.
 */
public final class MessageBus {
  private static rx.subjects.BehaviorSubject<Message> messages = rx.subjects.BehaviorSubject.create();
}
