/*
 * Moves the badge edit field's cursor to the end when run, typically from a queued call after the
 * field has been filled.
 */
package me.garverix.ui.fragments.profile.id;

final class IDBadgeCursorRunnable implements Runnable {
    private final IDFragment fragment;

    private IDBadgeCursorRunnable(IDFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(IDFragment fragment) {
        return new IDBadgeCursorRunnable(fragment);
    }

    @Override
    public final void run() {
        // The index is the badge text view's length, not the edit field's; the two match because
        // the click listener copies that text in first.
        this.fragment.badgeEditText.setSelection(this.fragment.badgeTextView.getText().length());
    }
}
