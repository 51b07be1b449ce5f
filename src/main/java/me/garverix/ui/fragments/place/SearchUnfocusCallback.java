/*
 * Runs when the search-close animation stops. It clears searchOpened and returns both underlines
 * to the search_line_color resource, reversing what SearchFocusCallback applies.
 */
package me.garverix.ui.fragments.place;

import me.garverix.R;

final class SearchUnfocusCallback implements com.github.florent37.viewanimator.AnimationListener.Stop {

    private final LocationSelectFragment fragment;

    SearchUnfocusCallback(LocationSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStop() {
        fragment.searchOpened = false;
        fragment.secondSearchUnderline.setBackgroundColor(fragment.getContext().getResources().getColor(R.color.search_line_color));
        fragment.mainSearchUnderLine.setBackgroundColor(fragment.getContext().getResources().getColor(R.color.search_line_color));
    }
}
