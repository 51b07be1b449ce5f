/*
 * Calls animateOpen on the wrapped UserSearchView each time the watched view gains focus; losing
 * focus triggers nothing here.
 */
package me.garverix.ui.views.search;

import android.view.View;

final class SearchFocusChangeListener implements View.OnFocusChangeListener {

    private final UserSearchView view;

    private SearchFocusChangeListener(UserSearchView view) {
        this.view = view;
    }

    public static View.OnFocusChangeListener create(UserSearchView view) {
        return new SearchFocusChangeListener(view);
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            view.animateOpen();
        }
    }
}
