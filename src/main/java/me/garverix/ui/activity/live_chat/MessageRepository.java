/*
 * Keeps the most recent page of chat messages in a BehaviorSubject and refreshes it from the
 * network. fetchMessages starts a request on a new thread; on success MessagesPushAction pushes
 * the mapped list into messagesSubject, and subscribers get the latest list at once and each later
 * page as it arrives.
 */
package me.garverix.ui.activity.live_chat;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.garverix.capture.ChatEventSink;
import me.garverix.capture.ServiceHolder;
import me.garverix.live_chat.models.Message;
import me.garverix.services.network_service.RetrofitClient;
import me.garverix.services.network_service.api.v1.MessageContainerMapper;
import me.garverix.services.network_service.api.v1.WaweHttpRequests;
import me.garverix.utils.TokenStore;

import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

public final class MessageRepository
{
  /**
   * Seeded with an empty list, so a subscriber that arrives before any fetch has finished gets an
   * empty list first.
   */
  BehaviorSubject<List<Message>> messagesSubject = BehaviorSubject.create(new ArrayList());
  private ServiceHolder trialRepository;
  ChatEventSink liveChatService;
  
  @Inject
  public MessageRepository(ServiceHolder paramServiceHolder, ChatEventSink paramChatEventSink)
  {
    this.trialRepository = paramServiceHolder;
    this.liveChatService = paramChatEventSink;
  }
  
  /**
   * Failures go to the error callback and are never passed to messagesSubject, so after a failed
   * request subscribers keep the list they last had.
   */
  final void fetchMessages(String paramString1, String paramString2)
  {
    String token = TokenStore.getToken();
    // Requests a page of 20.
    // paramString2 is passed before the size and paramString1 after it. MessagesPushAction
    // receives the result.
    RetrofitClient.createService(WaweHttpRequests.LiveChat.class).getChatMessages(token, paramString2, 20, paramString1).map(MessageContainerMapper.getInstance()).subscribeOn(Schedulers.newThread()).subscribe(new MessagesPushAction(this), StackTracePrinter.getInstance());
  }
}
