/*
 * Back button handler. It tells the fragment's listener that no place was chosen by passing null,
 * then removes the fragment in a new transaction.
 */
package me.garverix.ui.fragments.moment;

import android.view.View;

final class BackClickListener implements View.OnClickListener {

    private final MomentLocationSelectFragment fragment;

    BackClickListener(MomentLocationSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        MomentLocationSelectFragment fragment = this.fragment;
        fragment.listener.onLocationSelected(null);
        fragment.getActivity().getSupportFragmentManager().beginTransaction().remove(fragment).commit();
    }
}
