/*
 * Enters search mode when the grid is pulled past its top, then focuses the search field and shows
 * the keyboard.
 */
package me.garverix.ui.fragments.place;

import me.garverix.capture.KeyboardUtils;

final class OverscrollSearchListener implements UpOverscrollPreCacheGridLayoutManager.OverscrollListener {

    private final LocationSelectFragment fragment;

    OverscrollSearchListener(LocationSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTopOverscroll() {
        // searchOpened skips all of this while search is marked open, so repeated overscrolls do
        // not reopen it.
        if (!fragment.searchOpened) {
            fragment.showSearchMode();
            fragment.locationSearchEditText.requestFocus();
            KeyboardUtils.showKeyboard(fragment.getContext());
        }
    }
}
