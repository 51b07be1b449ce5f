/*
 * Forwards a tap on a user in UserSearchView to the activity's openProfile with that User; the
 * tapped View is ignored.
 */
package me.garverix.ui.activity;

import android.view.View;

import me.garverix.services.network_service.models.contacts.User;
import me.garverix.ui.views.search.UserSearchView;

final class DiscoverUserSelectListener implements UserSearchView.OnItemClickListener {
    private final DiscoverActivity activity;

    DiscoverUserSelectListener(DiscoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, User model) {
        activity.openProfile(model);
    }
}
