package me.garverix.ui.fragments.place;

import me.garverix.R;

/**
 * When search loses focus, marks search as closed and returns both underlines to the neutral
 * search line colour.
 */
final class SearchUnfocusCallback implements com.github.a.a.b_2.a_2 {

    private final LocationSelectFragment fragment;

    SearchUnfocusCallback(LocationSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a() {
        fragment.searchOpened = false;
        fragment.secondSearchUnderline.setBackgroundColor(fragment.getContext().getResources().getColor(R.color.search_line_color));
        fragment.mainSearchUnderLine.setBackgroundColor(fragment.getContext().getResources().getColor(R.color.search_line_color));
    }
}
