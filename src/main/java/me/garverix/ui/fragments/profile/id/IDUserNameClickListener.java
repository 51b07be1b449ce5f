package me.garverix.ui.fragments.profile.id;

import android.view.View;

final class IDUserNameClickListener implements View.OnClickListener {
    private final IDFragment fragment;

    private IDUserNameClickListener(IDFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(IDFragment fragment) {
        return new IDUserNameClickListener(fragment);
    }

    @Override
    public final void onClick(View v) {
        // Each name field has its own listener, and all of them go through showUserNameEditor with the
        // field to edit.
        fragment.showUserNameEditor(fragment.userNameTextEdit);
    }
}
