/*
 * Routes a selection in the flow screen's bottom menu. Item 1 opens discover, item 2 starts the
 * in-place search and item 3 opens the current user's profile; any other position is ignored.
 */
package me.garverix.ui.fragments.zentralefragments;

import android.content.Intent;

import me.garverix.ui.activity.DiscoverActivity;
import me.garverix.ui.activity.ProfileActivity;
import me.garverix.ui.views.flow.BottomMenu;
import me.garverix.utils.CurrentUserStore;

final class FlowBottomMenuListener implements BottomMenu.OnMenuItemSelectedListener {
    private final FlowFragment fragment;

    FlowBottomMenuListener(FlowFragment flowFragment) {
        this.fragment = flowFragment;
    }

    @Override
    public final void onItemSelected(int i) {
        FlowFragment flowFragment = this.fragment;
        // i is the selected menu item's position, counted from 1
        switch (i) {
            case 1:
                Intent intent = new Intent(flowFragment.getActivity(), DiscoverActivity.class);
                flowFragment.getActivity().startActivity(intent);
                return;
            case 2:
                // The feed jumps back to its first row before the search view is shown.
                flowFragment.flowRecyclerView.scrollToPosition(0);
                flowFragment.showSearchView();
                return;
            case 3:
                Intent intent2 = new Intent(flowFragment.getContext(), ProfileActivity.class);
                // The profile shown is the stored current user read through the context, passed
                // under the same "user" extra as other profiles.
                intent2.putExtra("user", CurrentUserStore.readCurrentUser(flowFragment.getContext()));
                flowFragment.getActivity().startActivity(intent2);
                return;
            default:
                return;
        }
    }
}
