/*
 * Passes each tap straight to the fragment's selectFemale. The clicked view is ignored, so one
 * instance could serve any view.
 */
package me.garverix.ui.fragments.profile.id;

import android.view.View;

final class IDSecondActionClickListener implements View.OnClickListener {
    private final IDFragment fragment;

    private IDSecondActionClickListener(IDFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(IDFragment fragment) {
        return new IDSecondActionClickListener(fragment);
    }

    @Override
    public final void onClick(View v) {
        fragment.selectFemale();
    }
}
