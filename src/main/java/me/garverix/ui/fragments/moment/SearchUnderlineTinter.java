package me.garverix.ui.fragments.moment;

import me.garverix.utils.CurrentUserStore;

/**
 * Marks the fragment as searching and tints both search underlines with the current user's theme
 * color.
 */
final class SearchUnderlineTinter implements com.github.a.a.b_2.a_2 {
    private final MomentLocationSelectFragment fragment;

    SearchUnderlineTinter(MomentLocationSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a() {
        MomentLocationSelectFragment fragment = this.fragment;
        fragment.isSearching = true;
        fragment.secondSearchUnderline.setBackgroundColor(CurrentUserStore.readCurrentUser(fragment.getContext()).getThemeColor(fragment.getContext()));
        fragment.searchUnderLine.setBackgroundColor(CurrentUserStore.readCurrentUser(fragment.getContext()).getThemeColor(fragment.getContext()));
    }
}
