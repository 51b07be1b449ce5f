/*
 * Animation stop callback for MomentLocationSelectFragment. Once the animation ends, it marks the
 * fragment as searching and paints both search underlines with the current user's second colour.
 */
package me.garverix.ui.fragments.moment;

import me.garverix.utils.CurrentUserStore;

final class SearchUnderlineTinter implements com.github.florent37.viewanimator.AnimationListener.Stop {
    private final MomentLocationSelectFragment fragment;

    SearchUnderlineTinter(MomentLocationSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onStop() {
        MomentLocationSelectFragment fragment = this.fragment;
        fragment.isSearching = true;
        // The user is read afresh from CurrentUserStore for each underline.
        fragment.secondSearchUnderline.setBackgroundColor(CurrentUserStore.readCurrentUser(fragment.getContext()).getColor2(fragment.getContext()));
        fragment.searchUnderLine.setBackgroundColor(CurrentUserStore.readCurrentUser(fragment.getContext()).getColor2(fragment.getContext()));
    }
}
