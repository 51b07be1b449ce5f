/*
 * Declares the Dagger component that ties the seven listed modules together. Its getter methods
 * hand out objects from the graph. Each inject method fills the @Inject members of an instance the
 * caller already holds, such as an Activity, Fragment, View or holder created by Android or an
 * adapter. That object must call inject on itself, typically through WaweApp.getAppComponent().
 */
package me.garverix.di;

import dagger.Component;

import javax.inject.Singleton;

import me.garverix.capture.ChatEventSink;
import me.garverix.capture.ChatRepository;
import me.garverix.capture.ServiceHolder;
import me.garverix.capture.UserPostsRepository;
import me.garverix.events.CounterBus;
import me.garverix.events.LocationBus;
import me.garverix.events.MessageStatusBus;
import me.garverix.live_chat.ConnectionLifecycle;
import me.garverix.live_chat.SocketConnection;
import me.garverix.services.database.dao.DaoFactory;
import me.garverix.services.network_service.api.v1.WaweHttpService;
import me.garverix.ui.activity.DiscoverActivity;
import me.garverix.ui.activity.LaunchActivity;
import me.garverix.ui.activity.ProfileActivity;
import me.garverix.ui.activity.ZentraleActivity;
import me.garverix.ui.activity.live_chat.DialogActivity;
import me.garverix.ui.activity.live_chat.LocationActivity;
import me.garverix.ui.activity.live_chat.MediaActivity;
import me.garverix.ui.activity.live_chat.PaintingActivity;
import me.garverix.ui.activity.live_chat.StickersActivity;
import me.garverix.ui.adapters.chat.holders.VideoMessageHolder;
import me.garverix.ui.adapters.discovery.DiscoveryScrollController;
import me.garverix.ui.adapters.feed.holders.ProfileHeaderViewHolder;
import me.garverix.ui.fragments.about.AboutFragment;
import me.garverix.ui.fragments.discovery.DiscoveryFragment;
import me.garverix.ui.fragments.discovery.feed.DiscoveryFeedViewModel;
import me.garverix.ui.fragments.feedback.FeedbackFragment;
import me.garverix.ui.fragments.moment.MomentLocationSelectFragment;
import me.garverix.ui.fragments.place.LocationSelectFragment;
import me.garverix.ui.fragments.user_registration.UserSelectFragment;
import me.garverix.ui.fragments.zentralefragments.ChatContactsFragment;
import me.garverix.ui.fragments.zentralefragments.FlowFragment;
import me.garverix.ui.views.discovery.BaseDiscoveryItemView;
import me.garverix.ui.views.discovery.InfinityScrollView;
import me.garverix.ui.views.livechat.SocketStatusView;
import me.garverix.ui.views.profile.ColorSelectView;
import me.garverix.ui.views.video_view.WaweVideoPlayer;

@Singleton
@Component(modules = {
        DiscoveryModule.class,
        AppModule.class, DataModule.class,
        ServiceModule.class, NetworkModule.class,
        AppModule3.class, DaoModule.class
})
public interface AppComponent {
    CounterBus getCounterBus();
    ConnectionLifecycle getChatService();
    SocketConnection getChatSocket();
    // DataModule provides MessageStatusBus without scope, so each call returns a new bus, and two
    // callers do not share one.
    MessageStatusBus  getMessageStatusBus();
    DaoFactory getDaoFactory();
    // LocationBus is also unscoped, so each call builds a fresh instance.
    LocationBus getLocationBus();
    ChatEventSink getChatEventSink();
    UserPostsRepository getUserPostsRepository();

    // Performs members injection on a SocketConnection built outside the graph; unlike
    // getChatSocket, it does not create one.
    void inject(SocketConnection target);

    // The overload is chosen by the argument's static type, so a subclass passed as its parent
    // type only gets the parent's @Inject members filled.
    void inject(LaunchActivity target);
    void inject(ZentraleActivity target);
    void inject(DiscoverActivity target);
    void inject(ProfileActivity target);

    void inject(ChatContactsFragment target);
    void inject(FlowFragment target);
    void inject(UserSelectFragment target);
    void inject(LocationSelectFragment target);
    void inject(MomentLocationSelectFragment target);
    void inject(FeedbackFragment target);
    void inject(AboutFragment target);

    void inject(DialogActivity target);
    void inject(MediaActivity target);
    void inject(StickersActivity target);
    void inject(PaintingActivity target);
    void inject(LocationActivity target);

    void inject(DiscoveryFragment target);
    void inject(DiscoveryFeedViewModel target);
    void inject(DiscoveryScrollController target);

    void inject(BaseDiscoveryItemView target);
    void inject(InfinityScrollView target);
    void inject(SocketStatusView target);
    void inject(VideoMessageHolder target);
    void inject(ProfileHeaderViewHolder target);

    void inject(ColorSelectView target);

    void inject(WaweVideoPlayer target);

    // WaweHttpService comes from NetworkModule's @Singleton binding, which builds it from the
    // singleton RetrofitClient and CounterBus, so every call returns the same object.
    ChatRepository getRepository();
    WaweHttpService httpService();
    ServiceHolder getServiceHolder();
}
