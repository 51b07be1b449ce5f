/*
 * Reacts to the profile screen's bottom menu. Map opens DiscoverActivity, shoot behaves as if Back
 * were pressed, and feed jumps the list to the top, zeroes scrollOffset and shows the bottom menu.
 */
package me.garverix.ui.activity;

import android.content.Intent;

import me.garverix.ui.views.flow.BottomMenu;

final class ProfileMenuListener implements BottomMenu.OnMenuItemSelectedListener
{
    private final ProfileActivity activity;

    ProfileMenuListener(ProfileActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(int item)
    {
        ProfileActivity activity = this.activity;
        switch (item) {
            case BottomMenu.MAP_SELECTED:
                activity.startActivity(new Intent(activity, DiscoverActivity.class));
                break;
            case BottomMenu.SHOOT_SELECTED:
                activity.onBackPressed();
                break;
            case BottomMenu.FEED_SELECTED:
                activity.profileRecyclerView.scrollToPosition(0);
                activity.scrollOffset = 0;
                activity.showBottomMenu();
                // Any other menu value matches no case and has no effect.
                break;
        }
    }
}
