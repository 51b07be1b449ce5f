/*
 * Passes each tap straight to the fragment's selectMale. The clicked view is ignored, so one
 * instance could serve any view.
 */
package me.garverix.ui.fragments.profile.id;

import android.view.View;

final class IDEditActionClickListener implements View.OnClickListener {
    private final IDFragment fragment;

    private IDEditActionClickListener(IDFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(IDFragment fragment) {
        return new IDEditActionClickListener(fragment);
    }

    @Override
    public final void onClick(View v) {
        fragment.selectMale();
    }
}
