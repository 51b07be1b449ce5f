package me.garverix.events;

import me.garverix.live_chat.models.Message;

public final class MessageBus {
  private static rx.g.a_2<Message> messages = rx.g.a_2.d();
}
