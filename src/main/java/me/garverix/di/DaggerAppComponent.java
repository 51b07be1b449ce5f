/*
 * Wires the app's object graph. The Builder collects seven module instances, and the constructor
 * runs initialize once. initialize turns each binding into a Provider or MembersInjector field, in
 * dependency order. Providers wrapped in DoubleCheck hand out one instance per component; the
 * others ask their factory on every get(). The inject methods fill activities, fragments, views
 * and holders through the stored injectors, and the getters return the current value of selected
 * providers. Every constructor path runs initialize, so all fields are set before any inject or
 * getter can run.
 */
package me.garverix.di;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import me.garverix.capture.ChatEventSink;
import me.garverix.capture.ChatRepository;
import me.garverix.capture.LocationProvider;
import me.garverix.capture.ServiceHolder;
import me.garverix.capture.UserPostsRepository;
import me.garverix.events.CounterBus;
import me.garverix.events.IntegerBus;
import me.garverix.events.LocationBus;
import me.garverix.events.MessageBus;
import me.garverix.events.MessageStatusBus;
import me.garverix.events.ScrollStateBus;
import me.garverix.events.SocketStatusBus;
import me.garverix.events.TouchEventBus;
import me.garverix.live_chat.ConnectionLifecycle;
import me.garverix.live_chat.SocketConnection;
import me.garverix.services.database.DatabaseHelper;
import me.garverix.services.database.dao.ContactDao;
import me.garverix.services.database.dao.DaoFactory;
import me.garverix.services.database.dao.StickerDao;
import me.garverix.services.database.dao.VideoDao;
import me.garverix.services.network_service.RetrofitClient;
import me.garverix.services.network_service.api.v1.WaweHttpService;
import me.garverix.services.video_services.VideoCache;
import me.garverix.services.video_services.VideoCache_Factory;
import me.garverix.ui.activity.DiscoverActivity;
import me.garverix.ui.activity.DiscoverActivityMembersInjector;
import me.garverix.ui.activity.LaunchActivity;
import me.garverix.ui.activity.LaunchActivityMembersInjector;
import me.garverix.ui.activity.ProfileActivity;
import me.garverix.ui.activity.ProfileActivityMembersInjector;
import me.garverix.ui.activity.WaweBaseActivity;
import me.garverix.ui.activity.ZentraleActivity;
import me.garverix.ui.activity.ZentraleActivityMembersInjector;
import me.garverix.ui.activity.live_chat.DialogActivity;
import me.garverix.ui.activity.live_chat.DialogActivityMembersInjector;
import me.garverix.ui.activity.live_chat.LocationActivity;
import me.garverix.ui.activity.live_chat.LocationActivityMembersInjector;
import me.garverix.ui.activity.live_chat.MediaActivity;
import me.garverix.ui.activity.live_chat.MediaActivityMembersInjector;
import me.garverix.ui.activity.live_chat.MessageRepository;
import me.garverix.ui.activity.live_chat.PaintingActivity;
import me.garverix.ui.activity.live_chat.PaintingActivityMembersInjector;
import me.garverix.ui.activity.live_chat.PresenterFactory;
import me.garverix.ui.activity.live_chat.StickersActivity;
import me.garverix.ui.activity.live_chat.StickersActivityMembersInjector;
import me.garverix.ui.adapters.chat.holders.VideoMessageHolder;
import me.garverix.ui.adapters.discovery.DiscoveryScrollController;
import me.garverix.ui.adapters.discovery.DiscoveryScrollController_MembersInjector;
import me.garverix.ui.adapters.feed.holders.HolderMembersInjector;
import me.garverix.ui.adapters.feed.holders.ProfileHeaderViewHolder;
import me.garverix.ui.fragments.BaseInfoFragment;
import me.garverix.ui.fragments.about.AboutFragment;
import me.garverix.ui.fragments.about.AboutFragment_MembersInjector;
import me.garverix.ui.fragments.discovery.DiscoveryFragment;
import me.garverix.ui.fragments.discovery.DiscoveryFragment_MembersInjector;
import me.garverix.ui.fragments.discovery.feed.DiscoveryFeedViewModel;
import me.garverix.ui.fragments.discovery.feed.DiscoveryViewModel;
import me.garverix.ui.fragments.feedback.FeedbackFragment;
import me.garverix.ui.fragments.moment.LocationFragmentMembersInjector;
import me.garverix.ui.fragments.moment.MomentLocationSelectFragment;
import me.garverix.ui.fragments.place.LocationSelectFragment;
import me.garverix.ui.fragments.place.LocationSelectFragmentMembersInjector;
import me.garverix.ui.fragments.user_registration.UserSelectFragment;
import me.garverix.ui.fragments.user_registration.UserSelectFragmentMembersInjector;
import me.garverix.ui.fragments.zentralefragments.ChatContactsFragment;
import me.garverix.ui.fragments.zentralefragments.ChatContactsMembersInjector;
import me.garverix.ui.fragments.zentralefragments.FlowFragment;
import me.garverix.ui.fragments.zentralefragments.FlowFragmentMembersInjector;
import me.garverix.ui.viewmodel.ViewModelActivity;
import me.garverix.ui.viewmodel.ViewModelFragment;
import me.garverix.ui.views.discovery.BaseDiscoveryItemView;
import me.garverix.ui.views.discovery.BaseDiscoveryItemViewMembersInjector;
import me.garverix.ui.views.discovery.InfinityScrollView;
import me.garverix.ui.views.discovery.InfinityScrollViewMembersInjector;
import me.garverix.ui.views.livechat.SocketStatusMembersInjector;
import me.garverix.ui.views.livechat.SocketStatusView;
import me.garverix.ui.views.profile.ColorSelectView;
import me.garverix.ui.views.profile.ColorSelectViewMembersInjector;
import me.garverix.ui.views.video_view.WaweVideoPlayer;
import me.garverix.ui.views.video_view.WaweVideoPlayerMembersInjector;
import me.garverix.utils.file.FileDownloadManager;

/**
 * Every field below is assigned once, in initialize, and never reassigned afterwards.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Memoized RetrofitClient, read only by NetworkApiProvider when it builds the WaweHttpService.
   */
  private Provider<RetrofitClient> networkService;

  /**
   * Memoized CounterBus. It feeds the WaweHttpService build and is what getCounterBus returns.
   */
  private Provider<CounterBus> moduleProvider;

  /**
   * Memoized WaweHttpService. httpService returns it, and the ServiceHolder factory is built on
   * it.
   */
  private Provider<WaweHttpService> retrofitProvider;

  private Provider<Context> contextProvider;

  /**
   * Not wrapped in DoubleCheck, so the component keeps no DatabaseHelper. Each DAO factory asks
   * this provider again on each of its own get() calls.
   */
  private Provider<DatabaseHelper> databaseHelperProvider;

  /**
   * The three DAO providers are unwrapped, and each get() builds a new DAO through DaoModule.
   * Because daoFactoryProvider is memoized, it pulls only one of each.
   */
  private Provider<ContactDao> contactDaoProvider;

  private Provider<StickerDao> stickerDaoProvider;

  /**
   * This provider also goes to VideoCache_Factory. Any VideoDao that factory pulls is a new
   * VideoDaoImpl, not the one held inside the DaoFactory.
   */
  private Provider<VideoDao> videoDaoProvider;

  /**
   * Memoized, so every consumer shares one DaoFactory holding the single ContactDao, StickerDao
   * and VideoDao it pulled on first use.
   */
  private Provider<DaoFactory> daoFactoryProvider;

  /**
   * Memoized ServiceHolder built from the HTTP service and the DaoFactory. Repositories, view
   * models and several injectors depend on it.
   */
  private Provider<ServiceHolder> serviceHolderProvider;

  /**
   * Memoized. FlowFragment, UserSelectFragment, LaunchActivity and getUserPostsRepository all get
   * the same instance.
   */
  private Provider<UserPostsRepository> userPostsRepositoryProvider;

  private Provider<LocationBus> locationBusProvider;

  private MembersInjector<FlowFragment> membersInjectorFlowFragment;

  private Provider<ScrollStateBus> scrollStateBusProvider;

  private Provider<TouchEventBus> touchEventBusProvider;

  private MembersInjector<BaseDiscoveryItemView> baseDiscoveryItemViewInjector;

  private MembersInjector<DiscoveryScrollController> discoveryScrollControllerInjector;

  private MembersInjector<InfinityScrollView> infinityScrollViewInjector;

  /**
   * Unwrapped, so each DiscoveryFragment injection asks DiscoveryPresenterProvider for a view
   * model again.
   */
  private Provider<DiscoveryFeedViewModel> discoveryFeedViewModelProvider;

  private MembersInjector<DiscoveryFragment> discoveryFragmentInjector;

  private Provider<DiscoveryViewModel> discoveryViewModelProvider;

  private MembersInjector<DiscoverActivity> discoverActivityInjector;

  /**
   * Memoized ChatRepository, shared by getRepository, the socket connection and the Zentrale,
   * Dialog and ChatContacts injectors.
   */
  private Provider<ChatRepository> chatRepositoryProvider;

  private MembersInjector<ZentraleActivity> zentraleActivityInjector;

  private Provider<SocketStatusBus> socketStatusBusProvider;

  private MembersInjector<SocketStatusView> socketStatusViewInjector;

  private MembersInjector<UserSelectFragment> userSelectFragmentInjector;

  private MembersInjector<LaunchActivity> launchActivityInjector;

  private Provider<LocationProvider> locationProvider;

  private MembersInjector<LocationSelectFragment> locationSelectFragmentInjector;

  private MembersInjector<MomentLocationSelectFragment> momentLocationSelectFragmentInjector;

  private MembersInjector<ChatContactsFragment> chatContactsFragmentInjector;

  private Provider<MessageStatusBus> messageStatusBusProvider;

  /**
   * Memoized ChatEventSink built from the DaoFactory and the message status bus.
   */
  private Provider<ChatEventSink> chatEventSinkProvider;

  private Provider<MessageRepository> messageRepositoryProvider;

  private MembersInjector<DialogActivity> dialogActivityInjector;

  private MembersInjector<LocationActivity> locationActivityInjector;

  private MembersInjector<MediaActivity> mediaActivityInjector;

  private MembersInjector<PaintingActivity> paintingActivityInjector;

  private MembersInjector<StickersActivity> stickersActivityInjector;

  private MembersInjector<AboutFragment> aboutFragmentInjector;

  private Provider<IntegerBus> integerBusProvider;

  private MembersInjector<ColorSelectView> colorSelectViewInjector;

  /**
   * Memoized WebSocketFactory that the socket connection is built from.
   */
  private Provider<com.neovisionaries.ws.client.WebSocketFactory> socketClientProvider;

  private Provider<SocketConnection> socketConnectionProvider;

  private Provider<ConnectionLifecycle> connectionLifecycleProvider;

  private Provider<MessageBus> messageBusProvider;

  private Provider<FileDownloadManager> fileDownloadManagerProvider;

  /**
   * Unwrapped, so the component keeps no VideoCache of its own between WaweVideoPlayer injections.
   */
  private Provider<VideoCache> videoCacheProvider;

  private MembersInjector<ProfileHeaderViewHolder> profileHeaderViewHolderInjector;

  private MembersInjector<ProfileActivity> profileActivityInjector;

  private MembersInjector<WaweVideoPlayer> waweVideoPlayerInjector;

  /**
   * initialize runs before this constructor returns, so no method can observe an unset provider or
   * injector.
   */
  private DaggerAppComponent(Builder builder) {  
    // The assert is active only with -ea. Without it, a null builder fails at the first
    // builder.networkModule read in initialize.
    assert builder != null;
    initialize(builder);
  }

  // Public entry point; the byte argument only sets it apart from the private constructor.
  public DaggerAppComponent(Builder builder, byte unused) {
    this(builder);
  }

  /**
   * Returns a fresh Builder with every module field null. The byte argument picks the
   * package-private Builder constructor.
   */
  public static Builder builder() {  
    return new Builder((byte) 0);
  }

  /**
   * The unchecked warnings come from the raw double casts that retype the generic noOp injector
   * for each supertype below.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {  
    // networkService and moduleProvider come first because NetworkApiProvider needs both.
    this.networkService = DoubleCheck.provider(NetworkServiceProvider.create(builder.networkModule));
    this.moduleProvider = DoubleCheck.provider(CounterBusProvider.create(builder.dataModule));
    this.retrofitProvider =
        DoubleCheck.provider(
            NetworkApiProvider.create(builder.networkModule, networkService, moduleProvider));
    this.contextProvider = DoubleCheck.provider(ContextProvider.create(builder.appModule));
    // Left unwrapped, so every DAO built below requests its own DatabaseHelper.
    this.databaseHelperProvider =
        DatabaseHelperFactory.create(builder.serviceModule, contextProvider);
    this.contactDaoProvider =
        AppModule_ProvideFileCacheFactory.create(builder.daoModule, databaseHelperProvider);
    this.stickerDaoProvider =
        AppModule_ProvideDatabaseFactory.create(builder.daoModule, databaseHelperProvider);
    this.videoDaoProvider =
        AppModule_ProvideStorageFactory.create(builder.daoModule, databaseHelperProvider);
    // DoubleCheck means the three DAO providers run once each, on the first get(); later requests
    // reuse that DaoFactory. For example, ZentraleActivity and ChatContactsFragment both receive
    // this same instance.
    this.daoFactoryProvider =
        DoubleCheck.provider(
            ServiceModule_ProvideCacheServiceFactory.create(
                builder.serviceModule, contactDaoProvider, stickerDaoProvider, videoDaoProvider));
    // Needs retrofitProvider and daoFactoryProvider already assigned above.
    this.serviceHolderProvider =
        DoubleCheck.provider(
            ContactsManagerFactory.create(
                builder.serviceModule, retrofitProvider, daoFactoryProvider));
    this.userPostsRepositoryProvider =
        DoubleCheck.provider(
            ServiceModule_ProvideHelperFactory.create(builder.serviceModule, serviceHolderProvider));
    // locationBusProvider is shared by FlowFragment here and by ProfileActivity at the end, and
    // getLocationBus returns it.
    this.locationBusProvider = LocationBusProvider.create(builder.dataModule);
    // The first argument is the supertype's injector. Passing noOp means no members declared on
    // the Fragment supertype are injected; only the three providers after it are handed over.
    this.membersInjectorFlowFragment =
        FlowFragmentMembersInjector.create(
            (MembersInjector<Fragment>) (MembersInjector) MembersInjectors.noOp(),
            serviceHolderProvider,
            userPostsRepositoryProvider,
            locationBusProvider);
    // Both buses are memoized. BaseDiscoveryItemView, InfinityScrollView and
    // DiscoveryScrollController share one scroll-state bus, and the two views and the feed view
    // model share one touch-event bus.
    this.scrollStateBusProvider = DoubleCheck.provider(ScrollStateBusProvider.create(builder.dataModule));
    this.touchEventBusProvider = DoubleCheck.provider(TouchEventBusProvider.create(builder.dataModule));
    this.baseDiscoveryItemViewInjector =
        BaseDiscoveryItemViewMembersInjector.create(
            (MembersInjector<FrameLayout>) (MembersInjector) MembersInjectors.noOp(),
            scrollStateBusProvider,
            touchEventBusProvider);
    this.discoveryScrollControllerInjector =
        DiscoveryScrollController_MembersInjector.create(scrollStateBusProvider);
    this.infinityScrollViewInjector =
        InfinityScrollViewMembersInjector.create(
            (MembersInjector<FrameLayout>) (MembersInjector) MembersInjectors.noOp(),
            scrollStateBusProvider,
            touchEventBusProvider);
    // Not memoized, so the component holds no DiscoveryFeedViewModel between injections.
    this.discoveryFeedViewModelProvider =
        DiscoveryPresenterProvider.create(
            builder.discoveryModule, touchEventBusProvider, serviceHolderProvider);
    this.discoveryFragmentInjector =
        DiscoveryFragment_MembersInjector.create(
            (MembersInjector<ViewModelFragment>) (MembersInjector) MembersInjectors.noOp(),
            discoveryFeedViewModelProvider);
    // Not memoized. Each DiscoverActivity injection asks DiscoveryAdapterProvider again.
    this.discoveryViewModelProvider =
        DiscoveryAdapterProvider.create(builder.discoveryModule, serviceHolderProvider);
    this.discoverActivityInjector =
        DiscoverActivityMembersInjector.create(
            (MembersInjector<ViewModelActivity>) (MembersInjector) MembersInjectors.noOp(),
            discoveryViewModelProvider);
    // Built after contextProvider, serviceHolderProvider and daoFactoryProvider because it
    // captures all three.
    this.chatRepositoryProvider =
        DoubleCheck.provider(
            ServiceModule_ProvideServiceManagerFactory.create(
                builder.serviceModule, contextProvider, serviceHolderProvider, daoFactoryProvider));
    // ZentraleActivity receives the shared ChatRepository and the shared DaoFactory.
    this.zentraleActivityInjector =
        ZentraleActivityMembersInjector.create(
            (MembersInjector<AppCompatActivity>) (MembersInjector) MembersInjectors.noOp(),
            chatRepositoryProvider,
            daoFactoryProvider);
    // SocketStatusView reads this provider. SocketStatusBusProvider throws if DataModule returns
    // null.
    this.socketStatusBusProvider =
        DoubleCheck.provider(SocketStatusBusProvider.create(builder.dataModule));
    this.socketStatusViewInjector =
        SocketStatusMembersInjector.create(
            (MembersInjector<View>) (MembersInjector) MembersInjectors.noOp(),
            socketStatusBusProvider);
    this.userSelectFragmentInjector =
        UserSelectFragmentMembersInjector.create(
            (MembersInjector<BaseInfoFragment>) (MembersInjector) MembersInjectors.noOp(),
            userPostsRepositoryProvider);
    this.launchActivityInjector =
        LaunchActivityMembersInjector.create(
            (MembersInjector<AppCompatActivity>) (MembersInjector) MembersInjectors.noOp(),
            userPostsRepositoryProvider);
    // Memoized, so LocationSelectFragment and MomentLocationSelectFragment share one
    // LocationProvider.
    this.locationProvider =
        DoubleCheck.provider(ContactRepositoryFactory.create(builder.serviceModule, contextProvider));
    this.locationSelectFragmentInjector =
        LocationSelectFragmentMembersInjector.create(
            (MembersInjector<BaseInfoFragment>) (MembersInjector) MembersInjectors.noOp(),
            locationProvider);
    this.momentLocationSelectFragmentInjector =
        LocationFragmentMembersInjector.create(
            (MembersInjector<BaseInfoFragment>) (MembersInjector) MembersInjectors.noOp(),
            locationProvider);
    this.chatContactsFragmentInjector =
        ChatContactsMembersInjector.create(
            (MembersInjector<BaseInfoFragment>) (MembersInjector) MembersInjectors.noOp(),
            chatRepositoryProvider,
            daoFactoryProvider);
    // Not wrapped in DoubleCheck. The component keeps no MessageStatusBus, and getMessageStatusBus
    // asks this provider afresh on each call.
    this.messageStatusBusProvider = MessageStatusBusProvider.create(builder.dataModule);
    // chatEventSinkProvider feeds the message repository, five activities and the socket
    // connection below, and getChatEventSink returns it.
    this.chatEventSinkProvider =
        DoubleCheck.provider(
            RepositoryProvider.create(
                builder.liveChatModule, daoFactoryProvider, messageStatusBusProvider));
    // Unwrapped, so each DialogActivity injection asks PresenterFactory for a MessageRepository
    // again.
    this.messageRepositoryProvider =
        PresenterFactory.create(serviceHolderProvider, chatEventSinkProvider);
    this.dialogActivityInjector =
        DialogActivityMembersInjector.create(
            (MembersInjector<WaweBaseActivity>) (MembersInjector) MembersInjectors.noOp(),
            chatEventSinkProvider,
            chatRepositoryProvider,
            messageRepositoryProvider);
    this.locationActivityInjector =
        LocationActivityMembersInjector.create(
            (MembersInjector<WaweBaseActivity>) (MembersInjector) MembersInjectors.noOp(),
            chatEventSinkProvider);
    this.mediaActivityInjector =
        MediaActivityMembersInjector.create(
            (MembersInjector<AppCompatActivity>) (MembersInjector) MembersInjectors.noOp(),
            chatEventSinkProvider);
    this.paintingActivityInjector =
        PaintingActivityMembersInjector.create(
            (MembersInjector<AppCompatActivity>) (MembersInjector) MembersInjectors.noOp(),
            chatEventSinkProvider);
    this.stickersActivityInjector =
        StickersActivityMembersInjector.create(
            (MembersInjector<AppCompatActivity>) (MembersInjector) MembersInjectors.noOp(),
            chatEventSinkProvider);
    this.aboutFragmentInjector =
        AboutFragment_MembersInjector.create(
            (MembersInjector<android.app.Fragment>) (MembersInjector) MembersInjectors.noOp(),
            serviceHolderProvider);
    // Memoized, so ColorSelectView and ProfileHeaderViewHolder share one IntegerBus, even though
    // IntegerBusProvider itself caches nothing.
    this.integerBusProvider = DoubleCheck.provider(IntegerBusProvider.create(builder.dataModule));
    this.colorSelectViewInjector =
        ColorSelectViewMembersInjector.create(
            (MembersInjector<FrameLayout>) (MembersInjector) MembersInjectors.noOp(),
            integerBusProvider);
    this.socketClientProvider = DoubleCheck.provider(UserRepositoryProvider.create(builder.liveChatModule));
    // Placed late because it needs socketClientProvider, chatRepositoryProvider and
    // chatEventSinkProvider already assigned.
    this.socketConnectionProvider =
        DoubleCheck.provider(
            ChatSocketProvider.create(
                builder.liveChatModule, socketClientProvider, chatRepositoryProvider, chatEventSinkProvider));
    // Memoized lifecycle built from the context and the single socket connection; getChatService
    // returns it.
    this.connectionLifecycleProvider =
        DoubleCheck.provider(
            ChatServiceProvider.create(
                builder.liveChatModule, contextProvider, socketConnectionProvider));
    this.messageBusProvider = DoubleCheck.provider(MessageBusProvider.create(builder.dataModule));
    // Unwrapped. WaweVideoPlayer gets this provider directly and also through VideoCache, and the
    // component caches neither.
    this.fileDownloadManagerProvider = FileManagerFactory.create(builder.serviceModule);
    // Needs videoDaoProvider and fileDownloadManagerProvider, both already assigned.
    this.videoCacheProvider =
        VideoCache_Factory.create(videoDaoProvider, fileDownloadManagerProvider);
    this.profileHeaderViewHolderInjector =
        HolderMembersInjector.create(
            (MembersInjector<RecyclerView.ViewHolder>) (MembersInjector) MembersInjectors.noOp(),
            integerBusProvider);
    this.profileActivityInjector =
        ProfileActivityMembersInjector.create(
            (MembersInjector<AppCompatActivity>) (MembersInjector) MembersInjectors.noOp(),
            locationBusProvider);
    this.waweVideoPlayerInjector =
        WaweVideoPlayerMembersInjector.create(
            (MembersInjector<FrameLayout>) (MembersInjector) MembersInjectors.noOp(),
            fileDownloadManagerProvider,
            videoCacheProvider);
  }

  @Override
  public ChatRepository getRepository() {
    // Returns the same ChatRepository on every call, since its provider is memoized.
    return chatRepositoryProvider.get();
  }

  @Override
  public void inject(SocketConnection socketConnection) {
    // The noOp injector sets nothing, so the SocketConnection is left as passed in.
    MembersInjectors.noOp().injectMembers(socketConnection);
  }

  @Override
  public void inject(DiscoverActivity discoverActivity) {
    discoverActivityInjector.injectMembers(discoverActivity);
  }

  @Override
  public void inject(LaunchActivity activity) {
    launchActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(ProfileActivity activity) {
    profileActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(ZentraleActivity zentraleActivity) {
    zentraleActivityInjector.injectMembers(zentraleActivity);
  }

  @Override
  public void inject(DialogActivity dialogActivity) {
    dialogActivityInjector.injectMembers(dialogActivity);
  }

  @Override
  public void inject(LocationActivity locationActivity) {
    locationActivityInjector.injectMembers(locationActivity);
  }

  @Override
  public void inject(MediaActivity mediaActivity) {
    mediaActivityInjector.injectMembers(mediaActivity);
  }

  @Override
  public void inject(PaintingActivity paintingActivity) {
    paintingActivityInjector.injectMembers(paintingActivity);
  }

  @Override
  public void inject(StickersActivity stickersActivity) {
    stickersActivityInjector.injectMembers(stickersActivity);
  }

  @Override
  public void inject(DiscoveryScrollController discoveryScrollController) {
    discoveryScrollControllerInjector.injectMembers(discoveryScrollController);
  }

  @Override
  public void inject(VideoMessageHolder videoMessageHolder) {
    // Nothing is injected into the VideoMessageHolder.
    MembersInjectors.noOp().injectMembers(videoMessageHolder);
  }

  @Override
  public void inject(ProfileHeaderViewHolder profileHeaderViewHolder) {
    profileHeaderViewHolderInjector.injectMembers(profileHeaderViewHolder);
  }

  @Override
  public void inject(AboutFragment aboutFragment) {
    aboutFragmentInjector.injectMembers(aboutFragment);
  }

  @Override
  public void inject(FeedbackFragment feedbackFragment) {
    // Nothing is injected into the FeedbackFragment.
    MembersInjectors.noOp().injectMembers(feedbackFragment);
  }

  @Override
  public void inject(DiscoveryFragment discoveryFragment) {
    discoveryFragmentInjector.injectMembers(discoveryFragment);
  }

  @Override
  public void inject(DiscoveryFeedViewModel discoveryFeedViewModel) {
    // Nothing is injected into the DiscoveryFeedViewModel.
    MembersInjectors.noOp().injectMembers(discoveryFeedViewModel);
  }

  @Override
  public void inject(MomentLocationSelectFragment momentLocationSelectFragment) {
    momentLocationSelectFragmentInjector.injectMembers(momentLocationSelectFragment);
  }

  @Override
  public void inject(LocationSelectFragment locationSelectFragment) {
    locationSelectFragmentInjector.injectMembers(locationSelectFragment);
  }

  @Override
  public void inject(UserSelectFragment userSelectFragment) {
    userSelectFragmentInjector.injectMembers(userSelectFragment);
  }

  @Override
  public void inject(ChatContactsFragment chatContactsFragment) {
    chatContactsFragmentInjector.injectMembers(chatContactsFragment);
  }

  @Override
  public void inject(FlowFragment flowFragment) {
    membersInjectorFlowFragment.injectMembers(flowFragment);
  }

  @Override
  public void inject(BaseDiscoveryItemView baseDiscoveryItemView) {
    baseDiscoveryItemViewInjector.injectMembers(baseDiscoveryItemView);
  }

  @Override
  public void inject(InfinityScrollView infinityScrollView) {
    infinityScrollViewInjector.injectMembers(infinityScrollView);
  }

  @Override
  public void inject(SocketStatusView socketStatusView) {
    socketStatusViewInjector.injectMembers(socketStatusView);
  }

  @Override
  public void inject(ColorSelectView colorSelectView) {
    colorSelectViewInjector.injectMembers(colorSelectView);
  }

  @Override
  public void inject(WaweVideoPlayer waweVideoPlayer) {
    waweVideoPlayerInjector.injectMembers(waweVideoPlayer);
  }

  @Override
  public ChatEventSink getChatEventSink() {
    // Returns the same sink the chat activities and the socket connection received.
    return chatEventSinkProvider.get();
  }

  @Override
  public UserPostsRepository getUserPostsRepository() {
    return userPostsRepositoryProvider.get();
  }

  @Override
  public ConnectionLifecycle getChatService() {
    // Returns the memoized lifecycle, so repeated calls give the same object.
    return connectionLifecycleProvider.get();
  }

  @Override
  public SocketConnection getChatSocket() {
    // Returns the memoized connection that connectionLifecycleProvider was built on.
    return socketConnectionProvider.get();
  }

  @Override
  public LocationBus getLocationBus() {
    // Goes through an unwrapped provider, so the component keeps no LocationBus between calls.
    return locationBusProvider.get();
  }

  @Override
  public MessageStatusBus getMessageStatusBus() {
    // Goes through an unwrapped provider, so the component keeps no MessageStatusBus between
    // calls.
    return messageStatusBusProvider.get();
  }

  @Override
  public CounterBus getCounterBus() {
    // Returns the CounterBus that was also used to build the WaweHttpService.
    return moduleProvider.get();
  }

  @Override
  public ServiceHolder getServiceHolder() {
    return serviceHolderProvider.get();
  }

  @Override
  public WaweHttpService httpService() {
    return retrofitProvider.get();
  }

  @Override
  public DaoFactory getDaoFactory() {
    // Returns the DaoFactory shared by ServiceHolder, ChatRepository and the chat event sink.
    return daoFactoryProvider.get();
  }

  /**
   * Holds the seven modules as public fields. build() does not check them, so any module left
   * unset reaches initialize as null.
   */
  public static final class Builder {
    public DiscoveryModule discoveryModule;

    public NetworkModule networkModule;

    public AppModule appModule;

    /**
     * Set by appModule3. It feeds the chat event sink, socket client, socket connection and
     * connection lifecycle.
     */
    public AppModule3 liveChatModule;

    public DataModule dataModule;

    /**
     * Set by appModule2 and read by the three DAO factories.
     */
    public DaoModule daoModule;

    /**
     * Read by the database helper, DAO factory, ServiceHolder, repositories, location provider and
     * file manager factories.
     */
    public ServiceModule serviceModule;

    private Builder() {  
    }

    /**
     * The package-private route that builder() uses to reach the private constructor.
     */
    Builder(byte unused) {
      this();
    }

    public Builder discoveryModule(DiscoveryModule discoveryModule) {
      this.discoveryModule = discoveryModule;
      return this;
    }

    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = networkModule;
      return this;
    }

    public Builder appModule(AppModule appModule) {
      this.appModule = appModule;
      return this;
    }

    public Builder appModule3(AppModule3 liveChatModule) {
      this.liveChatModule = liveChatModule;
      return this;
    }

    public Builder dataModule(DataModule dataModule) {
      this.dataModule = dataModule;
      return this;
    }

    public Builder appModule2(DaoModule daoModule) {
      this.daoModule = daoModule;
      return this;
    }

    public Builder serviceModule(ServiceModule serviceModule) {
      this.serviceModule = serviceModule;
      return this;
    }

    /**
     * Each call makes a new component with its own memoized instances, so two built components
     * share none of them.
     */
    public AppComponent build() {
      return new DaggerAppComponent(this, (byte) 0);
    }
  }
}
