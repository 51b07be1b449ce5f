/*
 * Switches the badge from display to editing. It hides the text view, shows the overlay and edit
 * field, copies the current text across, focuses the field and raises the keyboard.
 */
package me.garverix.ui.fragments.profile.id;

import android.view.View;

import me.garverix.capture.KeyboardUtils;

final class IDBadgeEditClickListener implements View.OnClickListener {
    private final IDFragment fragment;

    private IDBadgeEditClickListener(IDFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(IDFragment fragment) {
        return new IDBadgeEditClickListener(fragment);
    }

    @Override
    public final void onClick(View v) {
        fragment.badgeTextView.setVisibility(View.GONE);
        fragment.profileEditOverlay.setVisibility(View.VISIBLE);
        fragment.badgeEditText.setVisibility(View.VISIBLE);
        fragment.badgeEditText.setText(fragment.badgeTextView.getText().toString());
        fragment.badgeEditText.requestFocus();
        KeyboardUtils.showKeyboard(fragment.getContext());
        // Cursor placement is posted 50 ms later rather than done here, so it runs after the focus
        // and keyboard requests have been processed.
        fragment.badgeEditText.postDelayed(IDBadgeCursorRunnable.create(fragment), 50);
    }
}
