/*
 * Callbacks that ChatWebSocketClient calls with parsed server messages and unsent send requests,
 * alongside Rx subjects for raw socket, received, updated and outgoing chat messages.
 */
package me.garverix.capture;

import me.garverix.live_chat.models.Message;
import me.garverix.live_chat.models.messages.pojos.WSMessage;

public interface ChatEventSink {
  /**
   * A PublishSubject replays nothing, so subscribers see only later emissions.
   */
  rx.subjects.PublishSubject<WSMessage> wsMessages();
  void onNewMessage(WSMessage message);
  void requestSend(String uuid);
  void onMessageSent(WSMessage message);
  void onMessageUpdate(WSMessage message);
  void onNewFeedback(WSMessage message);

  rx.subjects.PublishSubject<Message> outgoingMessages();

  void emitRaw(String msg);

  rx.subjects.PublishSubject<Message> receivedMessages();
  rx.subjects.PublishSubject<Message> updatedMessages();
  void emitMessage(Message msg);

  void emitOutgoing(Message message);

  String formatPayload(String confirm, String s, String queueId);
}
