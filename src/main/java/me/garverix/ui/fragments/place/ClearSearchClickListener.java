/*
 * On click, resets the location search: it empties the search field, leaves search mode through
 * the fragment, and hides the keyboard for that field.
 */
package me.garverix.ui.fragments.place;

import android.view.View;

import me.garverix.capture.KeyboardUtils;

final class ClearSearchClickListener implements View.OnClickListener {

    private final LocationSelectFragment fragment;

    ClearSearchClickListener(LocationSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.locationSearchEditText.setText("");
        fragment.hideSearchMode();
        KeyboardUtils.hideKeyboard(fragment.getContext(), fragment.locationSearchEditText);
    }
}
