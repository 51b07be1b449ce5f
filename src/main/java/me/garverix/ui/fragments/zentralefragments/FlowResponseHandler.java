package me.garverix.ui.fragments.zentralefragments;

import java.util.ArrayList;
import java.util.List;

import me.garverix.services.network_service.models.posts.Post;
import me.garverix.services.network_service.models.posts.PostsPage;
import me.garverix.ui.adapters.flow.FlowAdapter;
import me.garverix.ui.views.info_views.EmptyFlowView;
import me.garverix.ui.views.info_views.FlowLoadingView;
import me.garverix.ui.views.info_views.NoInternetView;
import rx.functions.Action1;

final class FlowResponseHandler implements Action1 {
    private final FlowFragment fragment;

    FlowResponseHandler(FlowFragment flowFragment) {
        this.fragment = flowFragment;
    }

    @Override
    public final void call(Object obj) {
        PostsPage postsPage = (PostsPage) obj;
        FlowFragment flowFragment = this.fragment;
        // Stops the pull-to-refresh spinner for every outcome, before the page is checked.
        flowFragment.flowPullToRefresh.setRefreshing(false);
        // A total of 0 shows the loading view and asks the repository for the posts again.
        if (postsPage.total == 0) {
            flowFragment.showInfoView(new FlowLoadingView(flowFragment.getContext()));
            flowFragment.feedRepository.loadUserPosts(null);
        } else if (postsPage.total == PostsPage.Mode.TWO) {
            flowFragment.showInfoView(new NoInternetView(flowFragment.getContext()));
        } else if (postsPage.total == PostsPage.Mode.ONE) {
            flowFragment.hideInfoView();
            // A first page with no posts shows the empty-flow view; an empty next page ends the
            // paging. Either way the adapter's items stay as they were. A next page is one that
            // goes on from a post while a load more is pending: a first page (from the launch, a
            // refresh or a retry) that lands meanwhile is still a first page.
            if (postsPage.posts.size() == 0) {
                if (!flowFragment.loadingMore || postsPage.from == null)
                flowFragment.showInfoView(new EmptyFlowView(flowFragment.getContext()));
                flowFragment.loadingMore = false;
                return;
            }
            List<Post> list = postsPage.posts;
            // A normal load replaces the adapter's list. A load-more page is appended and clears
            // the loadingMore flag.
            if (!flowFragment.loadingMore || postsPage.from == null) {
                FlowAdapter flowAdapter = flowFragment.adapter;
                // A copy, as the page stays in the repository's stream; its first item only holds
                // the header row's place (FlowAdapter binds posts from 1).
                flowAdapter.items = new ArrayList<>(list);
                flowAdapter.items.add(0, new Post());
                flowAdapter.notifyDataSetChanged();
                return;
            }
            flowFragment.adapter.items.addAll(list);
            flowFragment.adapter.notifyDataSetChanged();
            flowFragment.loadingMore = false;
        }
    }
}
