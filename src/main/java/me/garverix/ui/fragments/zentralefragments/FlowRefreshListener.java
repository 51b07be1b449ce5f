/*
 * A pull to refresh on the flow screen asks the feed repository to load user posts again with a
 * null argument. The loaded page is not handled here.
 */
package me.garverix.ui.fragments.zentralefragments;

import me.garverix.ui.views.flow.PullRefreshLayout;

final class FlowRefreshListener implements PullRefreshLayout.OnRefreshListener {
    private final FlowFragment fragment;

    FlowRefreshListener(FlowFragment flowFragment) {
        this.fragment = flowFragment;
    }

    @Override
    public final void onRefresh() {
        this.fragment.feedRepository.loadUserPosts(null);
    }
}
