package me.garverix.ui.fragments.place;

import me.garverix.utils.CurrentUserStore;

/**
 * When search gains focus, marks search as open and tints both underlines with the current user's
 * primary colour. The stored user is read once for each underline.
 */
final class SearchFocusCallback implements com.github.a.a.b_2.a_2 {

    private final LocationSelectFragment fragment;

    SearchFocusCallback(LocationSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a() {
        fragment.searchOpened = true;
        fragment.secondSearchUnderline.setBackgroundColor(CurrentUserStore.readCurrentUser(fragment.getContext()).getPrimaryColor(fragment.getContext()));
        fragment.mainSearchUnderLine.setBackgroundColor(CurrentUserStore.readCurrentUser(fragment.getContext()).getPrimaryColor(fragment.getContext()));
    }
}
