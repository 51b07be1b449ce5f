/*
 * Takes a PostInteractions response and builds the feed with FeedBuilderCallable on a new thread,
 * starting from a fresh ModelLists each time. The resulting list is then pushed into the view
 * model's items subject on the Android main thread.
 */
package me.garverix.ui.fragments.discovery.feed;

import me.garverix.services.network_service.models.cache.PostInteractions;
import me.garverix.utils.models.ModelLists;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public final class LoadFeedAction implements Action1 {

    private final DiscoveryFeedViewModel viewModel;

    public LoadFeedAction(DiscoveryFeedViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void call(Object o) {
        PostInteractions response = (PostInteractions) o;
        final DiscoveryFeedViewModel viewModel = this.viewModel;
        Observable.defer(FeedBuilderCallable.create(new ModelLists(), response)).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(list -> viewModel.items.onNext((java.util.List) list));
    }
}
