package me.garverix.ui.fragments.moment;

import me.garverix.utils.CurrentUserStore;

/**
 * Completion handler for the search-opening animation. It enters searching mode and tints both
 * underlines with the current user's colour.
 */
final class SearchAnimationListener implements com.github.a.a.b_2.a_2 {

    private final MomentLocationSelectFragment fragment;

    SearchAnimationListener(MomentLocationSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a() {
        MomentLocationSelectFragment fragment = this.fragment;
        // Set here rather than at overscroll, so scroll and overscroll handlers see searching only
        // after this runs.
        fragment.isSearching = true;
        fragment.searchUnderLine.setBackgroundColor(CurrentUserStore.readCurrentUser(fragment
                .getContext()).getColor(fragment.getContext()));
        fragment.secondSearchUnderline.setBackgroundColor(CurrentUserStore.readCurrentUser(fragment
                .getContext()).getColor(fragment.getContext()));
    }
}
