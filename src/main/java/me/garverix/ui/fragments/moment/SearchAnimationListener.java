/*
 * Runs when the enter-search animation stops. It marks the fragment as searching and tints both
 * search underlines with the current user's second colour.
 */
package me.garverix.ui.fragments.moment;

import me.garverix.utils.CurrentUserStore;

final class SearchAnimationListener implements com.github.florent37.viewanimator.AnimationListener.Stop {

    private final MomentLocationSelectFragment fragment;

    SearchAnimationListener(MomentLocationSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onStop() {
        MomentLocationSelectFragment fragment = this.fragment;
        // The flag is set only once the animation ends, so a drag during the slide does not start
        // the restore animation.
        fragment.isSearching = true;
        fragment.searchUnderLine.setBackgroundColor(CurrentUserStore.readCurrentUser(fragment
                .getContext()).getColor2(fragment.getContext()));
        fragment.secondSearchUnderline.setBackgroundColor(CurrentUserStore.readCurrentUser(fragment
                .getContext()).getColor2(fragment.getContext()));
    }
}
