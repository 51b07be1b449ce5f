/*
 * On click, closes the given LocationSelectFragment by removing it in a new transaction on its
 * activity's support fragment manager.
 */
package me.garverix.ui.fragments.place;

import android.view.View;

final class BackClickListener implements View.OnClickListener {

    private final LocationSelectFragment fragment;

    BackClickListener(LocationSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.getActivity().getSupportFragmentManager()
                .beginTransaction()
                .remove(fragment)
                .commit();
    }
}
