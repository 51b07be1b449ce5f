/*
 * Dagger members injector for DialogActivity. create stores a base-class injector and three
 * providers; injectMembers first runs the WaweBaseActivity injection and then sets the three
 * fields of DialogActivity, taking one instance from each provider.
 */
package me.garverix.ui.activity.live_chat;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.garverix.capture.ChatEventSink;
import me.garverix.capture.ChatRepository;
import me.garverix.ui.activity.WaweBaseActivity;

public final class DialogActivityMembersInjector
  implements MembersInjector<DialogActivity>
{
  private final MembersInjector<WaweBaseActivity> baseInjector;
  private final Provider<ChatRepository> contactStoreProvider;
  private final Provider<ChatEventSink> liveChatServiceProvider;
  private final Provider<MessageRepository> repositoryProvider;
  
  private DialogActivityMembersInjector(MembersInjector<WaweBaseActivity> paramMembersInjector, Provider<ChatEventSink> paramProvider1, Provider<ChatRepository> paramProvider2, Provider<MessageRepository> paramProvider3)
  {
    // These checks run only with assertions enabled; otherwise a null argument is stored and fails
    // later inside injectMembers.
    assert (paramMembersInjector != null);
    this.baseInjector = paramMembersInjector;
    assert (paramProvider1 != null);
    this.liveChatServiceProvider = paramProvider1;
    assert (paramProvider2 != null);
    this.contactStoreProvider = paramProvider2;
    assert (paramProvider3 != null);
    this.repositoryProvider = paramProvider3;
  }
  
  public static MembersInjector<DialogActivity> create(MembersInjector<WaweBaseActivity> paramMembersInjector, Provider<ChatEventSink> paramProvider1, Provider<ChatRepository> paramProvider2, Provider<MessageRepository> paramProvider3)
  {
    return new DialogActivityMembersInjector(paramMembersInjector, paramProvider1, paramProvider2, paramProvider3);
  }
  
  @Override
  public final void injectMembers(DialogActivity paramDialogActivity)
  {
    // A null target fails at once, before the base injector or any provider is touched.
    if (paramDialogActivity == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are filled first, then this class's own fields.
    this.baseInjector.injectMembers(paramDialogActivity);
    // Field names and provider types don't line up: messageBus gets the ChatEventSink, contactBus
    // the ChatRepository, and chatService the MessageRepository.
    paramDialogActivity.messageBus = this.liveChatServiceProvider.get();
    paramDialogActivity.contactBus = this.contactStoreProvider.get();
    paramDialogActivity.chatService = this.repositoryProvider.get();
  }
}
