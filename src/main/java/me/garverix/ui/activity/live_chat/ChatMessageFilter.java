package me.garverix.ui.activity.live_chat;

import me.garverix.live_chat.models.Message;

import rx.functions.Func1;

final class ChatMessageFilter
  implements Func1
{
  private final DialogActivity activity;
  
  ChatMessageFilter(DialogActivity paramDialogActivity)
  {
    this.activity = paramDialogActivity;
  }
  
  @Override
  public final Object call(Object paramObject)
  {
    DialogActivity activity = this.activity;
    Message message = (Message)paramObject;
    // && binds before ||. Any message from the partner passes, and so does one from the current
    // user to the partner.
    return Boolean.valueOf(message.getUserFrom().equals(activity.partner.userId)
        || message.getUserTo().equals(activity.partner.userId) && message.getUserFrom().equals(activity.currentUser.userId));
  }
}
