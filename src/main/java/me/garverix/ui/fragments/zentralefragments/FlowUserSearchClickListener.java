/*
 * Handles a user picked from the flow screen's search view. It hides the keyboard and then opens
 * that user's profile through the flow fragment.
 */
package me.garverix.ui.fragments.zentralefragments;

import android.view.View;

import me.garverix.capture.KeyboardUtils;
import me.garverix.services.network_service.models.contacts.User;
import me.garverix.ui.views.search.UserSearchView;

final class FlowUserSearchClickListener implements UserSearchView.OnItemClickListener {
    private final FlowFragment fragment;

    FlowUserSearchClickListener(FlowFragment flowFragment) {
        this.fragment = flowFragment;
    }

    @Override
    public final void onItemClick(View view, User user) {
        FlowFragment flowFragment = this.fragment;
        KeyboardUtils.hideKeyboard(flowFragment.getContext());
        flowFragment.openProfile(user);
    }
}
