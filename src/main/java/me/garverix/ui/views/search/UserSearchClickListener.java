/*
 * Calls animateOpen on the UserSearchView it was created with on every click, whichever view was
 * clicked.
 */
package me.garverix.ui.views.search;

import android.view.View;

final class UserSearchClickListener implements View.OnClickListener {

    private final UserSearchView view;

    private UserSearchClickListener(UserSearchView view) {
        this.view = view;
    }

    public static View.OnClickListener create(UserSearchView view) {
        return new UserSearchClickListener(view);
    }

    @Override
    public final void onClick(View v) {
        view.animateOpen();
    }
}
