/*
 * Predicate for an Rx stream that picks out the messages of the current dialog, comparing user ids
 * taken from DialogActivity's fields on every call.
 */
package me.garverix.ui.activity.live_chat;

import me.garverix.live_chat.models.Message;

import rx.functions.Func1;

final class ChatMessageFilter
  implements Func1<Message, Boolean>
{
  private final DialogActivity activity;
  
  ChatMessageFilter(DialogActivity paramDialogActivity)
  {
    this.activity = paramDialogActivity;
  }
  
  @Override
  public final Boolean call(Message paramObject)
  {
    DialogActivity activity = this.activity;
    Message message = (Message)paramObject;
    // A message passes if the recipient sent it, or if the sender user sent it to the recipient; a
    // null sender id throws NullPointerException.
    return Boolean.valueOf(message.getUserFrom().equals(activity.recipient.userId)
        || message.getUserTo().equals(activity.recipient.userId) && message.getUserFrom().equals(activity.senderUser.userId));
  }
}
