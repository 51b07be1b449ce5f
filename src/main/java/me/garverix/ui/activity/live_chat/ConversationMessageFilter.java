/*
 * Predicate that keeps the messages of the current conversation, reading the recipient and sender
 * user ids from DialogActivity on each call.
 */
package me.garverix.ui.activity.live_chat;

import me.garverix.live_chat.models.Message;

import rx.functions.Func1;

final class ConversationMessageFilter
  implements Func1<Message, Boolean>
{
  private final DialogActivity activity;
  
  ConversationMessageFilter(DialogActivity paramDialogActivity)
  {
    this.activity = paramDialogActivity;
  }
  
  @Override
  public final Boolean call(Message paramObject)
  {
    DialogActivity activity = this.activity;
    Message message = (Message)paramObject;
    // Accepted: anything from the recipient, or anything the sender user sent to the recipient; a
    // message from the sender user to anyone else is dropped.
    return Boolean.valueOf(message.getUserFrom().equals(activity.recipient.userId)
        || message.getUserTo().equals(activity.recipient.userId) && message.getUserFrom().equals(activity.senderUser.userId));
  }
}
