/*
 * Closes the profile fragment on tap. It saves pending edits, removes the fragment and then asks
 * the optional profile listener for the header.
 */
package me.garverix.ui.fragments.profile.id;

import android.view.View;

final class IDCloseFragmentClickListener implements View.OnClickListener {
    private final IDFragment fragment;

    private IDCloseFragmentClickListener(IDFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(IDFragment fragment) {
        return new IDCloseFragmentClickListener(fragment);
    }

    @Override
    public final void onClick(View v) {
        // saveUserChanges runs before the transaction. profileListener is optional and is notified
        // last.
        fragment.saveUserChanges();
        // commit() only schedules the removal, so the fragment's fields are still readable in the
        // listener check that follows.
        fragment.getActivity().getSupportFragmentManager().beginTransaction().remove(fragment).commit();
        if (fragment.profileListener != null) {
            fragment.profileListener.onHeaderRequested();
        }
    }
}
