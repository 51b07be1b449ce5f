/*
 * Close button handler that leaves search mode. It starts the restore animation, clears
 * isSearching so a top overscroll can enter search again, and hides the keyboard.
 */
package me.garverix.ui.fragments.moment;

import android.view.View;

import me.garverix.capture.KeyboardUtils;

final class SearchCloseClickListener implements View.OnClickListener {

    private final MomentLocationSelectFragment fragment;

    SearchCloseClickListener(MomentLocationSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        MomentLocationSelectFragment fragment = this.fragment;
        fragment.restoreSearchLayout();
        fragment.isSearching = false;
        KeyboardUtils.hideKeyboard(fragment.getContext(), fragment.locationSearchEditText);
    }
}
