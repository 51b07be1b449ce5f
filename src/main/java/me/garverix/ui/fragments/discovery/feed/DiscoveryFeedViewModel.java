/*
 * Holds the discovery feed's notifications in a BehaviorSubject that starts as an empty list, so
 * any new subscriber gets the latest list at once. createSubscriptions runs the base setup before
 * injecting dependencies, and unsubscribeAll tears down the base subscriptions before emitting
 * null on the touch event bus.
 */
package me.garverix.ui.fragments.discovery.feed;

import java.util.ArrayList;
import java.util.List;

import me.garverix.WaweApp;
import me.garverix.capture.ServiceHolder;
import me.garverix.events.TouchEventBus;
import me.garverix.services.network_service.models.cache.Notification;
import me.garverix.ui.viewmodel.SubscriptionHolder;
import rx.subjects.BehaviorSubject;

public final class DiscoveryFeedViewModel extends SubscriptionHolder  {

    public final BehaviorSubject<List<Notification>> items = BehaviorSubject.create(new ArrayList<>());

    private TouchEventBus touchEventBus;

    public DiscoveryFeedViewModel(TouchEventBus touchEventBus, ServiceHolder userSession) {
        this.touchEventBus = touchEventBus;
        this.userSession = userSession;
    }

    public ServiceHolder userSession;

    @Override
    public final void createSubscriptions() {
        super.createSubscriptions();
        WaweApp.getAppComponent().inject(this);
    }

    @Override
    public final void unsubscribeAll() {
        super.unsubscribeAll();
        TouchEventBus.emit(null);
    }

    /**
     * FeedBuilderCallable runs its loop exactly this many times, and each pass adds at most one
     * notification, so one build adds at most 19 items.
     */
    static final int MAXIMUM_FEED_ITEM_COUNT = 19;
}
