/*
 * Relays every edit of the UserSearchView's text field to its query subject, where the view
 * debounces and searches it. On the way, it toggles the clear button.
 */
package me.garverix.ui.views.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class SearchTextWatcher implements TextWatcher {
    final UserSearchView searchView;

    SearchTextWatcher(final UserSearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
        // ignored
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
        // ignored
    }

    @Override
    public void afterTextChanged(final Editable s) {
        // The clear button is hidden only while the field is empty; a single typed character makes
        // it visible.
        if (s.toString().isEmpty())
            searchView.closeButton.setVisibility(View.GONE);
        else
            searchView.closeButton.setVisibility(View.VISIBLE);

        searchView.querySubject.onNext(s.toString());
    }
}
