package me.garverix.events;

import me.garverix.live_chat.models.MessageSendingStatus;

import rx.d.a.j;

public final class MessageStatusBus {
  /**
   * Status updates for outgoing messages. ChatWebSocketClient.send emits SENT here after writing a
   * non-confirm frame.
   */
  private static rx.g.a_2<MessageSendingStatus>
      statuses = rx.g.a_2.b(new MessageSendingStatus());
  public static rx.c_2<MessageSendingStatus> observe() {
    return statuses.a(j.a_2.a);
  }

  public static void emit(MessageSendingStatus event) {
    statuses.onNext(event);
  }
}
