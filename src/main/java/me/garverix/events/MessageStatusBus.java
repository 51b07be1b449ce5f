package me.garverix.events;

import me.garverix.live_chat.models.MessageSendingStatus;

/**
 * Process-wide stream of message sending statuses, seeded with a default status;
 * ChatWebSocketClient emits a SENT status here for each non-confirm frame it writes.
 */
public final class MessageStatusBus {
  private static rx.subjects.BehaviorSubject<MessageSendingStatus>
      statuses = rx.subjects.BehaviorSubject.create(new MessageSendingStatus());
  public static rx.Observable<MessageSendingStatus> observe() {
    return statuses.asObservable();
  }

  public static void emit(MessageSendingStatus event) {
    statuses.onNext(event);
  }
}
