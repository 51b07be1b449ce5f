package me.garverix.ui.activity;

import me.garverix.ui.views.flow.BottomMenu;
import me.garverix.utils.CurrentUserStore;

final class DiscoverMenuListener implements BottomMenu.OnMenuItemSelectedListener {
	private final DiscoverActivity activity;

	DiscoverMenuListener(DiscoverActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemSelected(int selectedItemCode) {

		// selectedItemCode starts at 1 and picks the action: 2 goes back, 3 opens the current
		// user's profile, and anything else does nothing.
		switch (selectedItemCode) {
			case 2:
				activity.onBackPressed();
				break;
			case 3:
				activity.openProfile(CurrentUserStore.readCurrentUser(activity));
				break;
			case 1:
			case 4:
			default:
				break;
		}
	}
}
