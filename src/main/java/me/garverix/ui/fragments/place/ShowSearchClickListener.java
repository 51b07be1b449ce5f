/*
 * On click, enters search mode by calling the fragment's showSearchMode; the clicked view is
 * ignored.
 */
package me.garverix.ui.fragments.place;

import android.view.View;

final class ShowSearchClickListener implements View.OnClickListener {

    private final LocationSelectFragment fragment;

    ShowSearchClickListener(LocationSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showSearchMode();
    }
}
