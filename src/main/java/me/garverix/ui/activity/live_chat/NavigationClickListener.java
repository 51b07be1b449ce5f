package me.garverix.ui.activity.live_chat;

import android.view.View;

final class NavigationClickListener implements View.OnClickListener {
    private final LocationActivity activity;

    NavigationClickListener(final LocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        final LocationActivity activity = this.activity;
        // viewMode 0 only closes the locations list; any other state goes back as usual.
        if (activity.viewMode == 0) {
            activity.hideLocationsList();
        } else {
            activity.onBackPressed();
        }
    }
}
