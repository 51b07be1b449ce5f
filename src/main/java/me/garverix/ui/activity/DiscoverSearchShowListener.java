/*
 * When the discovery fragment reports clear, this listener, bound to one DiscoverActivity,
 * restores its categories and then shows discoverUserSearchView again.
 */
package me.garverix.ui.activity;

import android.view.View;

import me.garverix.ui.fragments.discovery.DiscoveryFragment;

final class DiscoverSearchShowListener implements DiscoveryFragment.DiscoveryListener {
    private final DiscoverActivity activity;

    DiscoverSearchShowListener(DiscoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void clear() {
        activity.showCategories();
        activity.discoverUserSearchView.setVisibility(View.VISIBLE);
    }
}
