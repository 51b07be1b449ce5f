/*
 * Rx success callback that publishes each fetched message list to the repository's
 * messagesSubject.
 */
package me.garverix.ui.activity.live_chat;

import java.util.List;

import rx.functions.Action1;

final class MessagesPushAction
  implements Action1
{
  private final MessageRepository repository;
  
  MessagesPushAction(MessageRepository paramMessageRepository)
  {
    this.repository = paramMessageRepository;
  }
  
  @Override
  public final void call(Object paramObject)
  {
    // The raw Action1 takes any Object; a value that is not a List throws ClassCastException.
    this.repository.messagesSubject.onNext((List)paramObject);
  }
}
