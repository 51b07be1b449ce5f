/*
 * Opens the fragment's name editor on the last-name field. The field is read from the fragment at
 * click time, not when the listener is built.
 */
package me.garverix.ui.fragments.profile.id;

import android.view.View;

final class IDLastNameClickListener implements View.OnClickListener {
    private final IDFragment fragment;

    private IDLastNameClickListener(IDFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(IDFragment fragment) {
        return new IDLastNameClickListener(fragment);
    }

    @Override
    public final void onClick(View v) {
        fragment.showUserNameEditor(fragment.userLastNameTextEdit);
    }
}
