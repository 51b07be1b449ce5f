package me.garverix.ui.fragments.moment;

import android.view.View;

import me.garverix.capture.KeyboardUtils;
import me.garverix.ui.fragments.place.UpOverscrollPreCacheGridLayoutManager;

/**
 * Pulling past the top opens search. The search views animate to the offsets below, then the field
 * takes focus and the keyboard opens.
 */
final class TopOverscrollListener implements UpOverscrollPreCacheGridLayoutManager.OverscrollListener {

    private final MomentLocationSelectFragment fragment;

    TopOverscrollListener(MomentLocationSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTopOverscroll() {
        MomentLocationSelectFragment fragment = this.fragment;
        // Skipped while searching, so repeated overscrolls do not replay the opening animation.
        if (!fragment.isSearching) {
            com.github.a.a.c_2.a(fragment.searchPanelContainer).a().a(new float[]{45.0f})
                    .a(new View[]{fragment.locationsRecyclerView}).a().a(new float[]{41.0f})
                    .a(new View[]{fragment.searchIconWithLineUp}).a().a(new float[]{45.0f}).c(0.0f)
                    .a(150L).b();
            com.github.a.a.c_2.a(fragment.btnBack).a().b(-60.0f).b(250L).a(150L).b();
            com.github.a.a.c_2.a(fragment.locationSearchEditText).a().b(-42.0f)
                    .a(new View[]{fragment.searchUnderLine}).a().b(-42.0f)
                    .a(new View[]{fragment.searchIcon}).b(-42.0f).c(0.0f)
                    .a(new View[]{fragment.searchCloseBtn}).a().b(-48.0f).b(250L).a(150L)
                    .a(new SearchAnimationListener(fragment))
                    .b();

            // Focus comes first because showKeyboard takes no view, so input goes to the focused
            // field.
            fragment.locationSearchEditText.requestFocus();
            KeyboardUtils.showKeyboard(fragment.getContext());
        }
    }
}
