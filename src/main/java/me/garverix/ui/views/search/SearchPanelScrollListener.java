/*
 * Fades a UserSearchView's search panel as its result list scrolls. The view's panelVisible flag
 * is shared, so each fade starts only when the state changes.
 */
package me.garverix.ui.views.search;

import android.support.v7.widget.RecyclerView;

final class SearchPanelScrollListener extends RecyclerView.OnScrollListener {
    final UserSearchView searchView;

    SearchPanelScrollListener(final UserSearchView searchView) {
        this.searchView = searchView;
    }

    // Fades the search panel in when scrolling up and out when scrolling down
    @Override
    public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
        // Showing the panel needs an upward move of more than 10 px in one event, while any
        // downward move hides it and drops edit focus; for example, dy = -5 leaves a hidden panel
        // hidden.
        if (dy < -10 && !searchView.panelVisible) {
            com.github.florent37.viewanimator.ViewAnimator.animate(searchView.searchPanel).alpha(1f).duration(100).start();

            searchView.panelVisible = true;
        } else if (dy > 0 && searchView.panelVisible) {
            com.github.florent37.viewanimator.ViewAnimator.animate(searchView.searchPanel).alpha(0f).duration(100).start();

            searchView.searchEditText.clearFocus();
            searchView.panelVisible = false;
        }

        super.onScrolled(recyclerView, dx, dy);
    }
}
