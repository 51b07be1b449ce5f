/*
 * Relays the search view's open and close events to the activity, hiding the categories grid while
 * search is open and showing it again on close.
 */
package me.garverix.ui.activity;

import me.garverix.ui.views.search.UserSearchView;

final class DiscoverActivity$1 implements UserSearchView.SearchOpeningCallback {
    final DiscoverActivity activity;

    DiscoverActivity$1(DiscoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onOpen() {
        this.activity.hideCategories();
    }

    @Override
    public final void onClose() {
        this.activity.showCategories();
    }
}
