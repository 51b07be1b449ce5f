/*
 * Runs when the search-open animation stops. It marks search as open and tints both search
 * underlines with the current user's second colour, read from CurrentUserStore once for each line.
 */
package me.garverix.ui.fragments.place;

import me.garverix.utils.CurrentUserStore;

final class SearchFocusCallback implements com.github.florent37.viewanimator.AnimationListener.Stop {

    private final LocationSelectFragment fragment;

    SearchFocusCallback(LocationSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStop() {
        // Set only when the animation ends, so searchOpened stays false while the animation runs.
        fragment.searchOpened = true;
        fragment.secondSearchUnderline.setBackgroundColor(CurrentUserStore.readCurrentUser(fragment.getContext()).getColor2(fragment.getContext()));
        fragment.mainSearchUnderLine.setBackgroundColor(CurrentUserStore.readCurrentUser(fragment.getContext()).getColor2(fragment.getContext()));
    }
}
