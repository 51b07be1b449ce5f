/*
 * On a top overscroll while not searching, slides the layout into search mode, focuses the search
 * field and shows the keyboard. isSearching turns true only when SearchAnimationListener sees the
 * row animation stop.
 */
package me.garverix.ui.fragments.moment;

import android.view.View;

import me.garverix.capture.KeyboardUtils;
import me.garverix.ui.fragments.place.UpOverscrollPreCacheGridLayoutManager;

final class TopOverscrollListener implements UpOverscrollPreCacheGridLayoutManager.OverscrollListener {

    private final MomentLocationSelectFragment fragment;

    TopOverscrollListener(MomentLocationSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTopOverscroll() {
        MomentLocationSelectFragment fragment = this.fragment;
        // isSearching stays false until the delayed row animation ends, about 400 ms later.
        // Another overscroll within that window starts the animations again.
        if (!fragment.isSearching) {
            // The panel and lined icon move down 45, the list moves down 41, and the lined icon
            // fades out over 150 ms. restoreSearchLayout brings each of them back to 0.
            com.github.florent37.viewanimator.ViewAnimator.animate(fragment.searchPanelContainer).dp().translationY(new float[]{45.0f})
                    .andAnimate(new View[]{fragment.locationsRecyclerView}).dp().translationY(new float[]{41.0f})
                    .andAnimate(new View[]{fragment.searchIconWithLineUp}).dp().translationY(new float[]{45.0f}).alpha(0.0f)
                    .duration(150L).start();
            // After a 250 ms delay, the back button slides 60 to the left, clearing room for the
            // search row.
            com.github.florent37.viewanimator.ViewAnimator.animate(fragment.btnBack).dp().translationX(-60.0f).startDelay(250L).duration(150L).start();
            // The search field, underline and icon shift 42 to the left, and the close button
            // shifts 48. The icon fades out, and SearchAnimationListener is attached to this
            // group's stop.
            com.github.florent37.viewanimator.ViewAnimator.animate(fragment.locationSearchEditText).dp().translationX(-42.0f)
                    .andAnimate(new View[]{fragment.searchUnderLine}).dp().translationX(-42.0f)
                    .andAnimate(new View[]{fragment.searchIcon}).translationX(-42.0f).alpha(0.0f)
                    .andAnimate(new View[]{fragment.searchCloseBtn}).dp().translationX(-48.0f).startDelay(250L).duration(150L)
                    .onStop(new SearchAnimationListener(fragment))
                    .start();

            // Focus and keyboard come at once, without waiting for the animations to finish.
            fragment.locationSearchEditText.requestFocus();
            KeyboardUtils.showKeyboard(fragment.getContext());
        }
    }
}
