/*
 * Resets the search UI on click. It drops focus and the keyboard, empties the query, restores the
 * full user list, clears result sections, tells the opening callback, and animates the header
 * views back. It reads and writes fields of the UserSearchView it was created with.
 */
package me.garverix.ui.views.search;

import android.view.View;

import me.garverix.R;
import me.garverix.capture.KeyboardUtils;
import me.garverix.utils.image.ImageUtils;

final class SearchClearClickListener implements View.OnClickListener {

    private final UserSearchView view;

    private SearchClearClickListener(UserSearchView view) {
        this.view = view;
    }

    public static View.OnClickListener create(UserSearchView view) {
        return new SearchClearClickListener(view);
    }

    @Override
    public final void onClick(View v) {

        // The keyboard is hidden only when the field had focus, and focus is cleared before the
        // text is emptied.
        if (view.searchEditText.hasFocus()) {
            view.searchEditText.clearFocus();
            KeyboardUtils.hideKeyboard(view.context, view.searchEditText);
        }

        view.searchEditText.setText("");

        // The adapters and the callback are each checked for null, so clearing still works when
        // any of them was never set.
        if (view.searchAdapter != null) {
            view.searchAdapter.updateItems(view.users);
        }

        if (view.resultsAdapter != null) {
            view.resultsAdapter.removeAllSections();
            view.resultsAdapter.notifyDataSetChanged();
        }

        if (view.openingCallback != null) {
            view.openingCallback.onClose();
        }

        // All five views animate together for 200 ms; the translations return the header views and
        // the search icon fades back to full opacity.
        com.github.florent37.viewanimator.ViewAnimator.animate(view.waweLogo)
                .translationX(ImageUtils.dpToPx(0))
                .andAnimate(view.secondUnderline)
                .translationX(-ImageUtils.dpToPx(0))
                .andAnimate(view.searchEditText)
                .translationX(-ImageUtils.dpToPx(0))
                .andAnimate(view.closeButton)
                .translationX(-ImageUtils.dpToPx(0))
                .andAnimate(view.searchIcon)
                .alpha(1.0F)
                .duration(200L)
                .start();

        view.underline.setBackgroundColor(view.getResources().getColor(R.color.search_line_color));
        view.secondUnderline.setBackgroundColor(view.getResources().getColor(R.color.search_line_color));
    }
}
