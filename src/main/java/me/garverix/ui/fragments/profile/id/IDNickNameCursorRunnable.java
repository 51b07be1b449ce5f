/*
 * Moves the nickname field's cursor to the end of its text. The field and its length are read only
 * when run, so a queued call sees the current text.
 */
package me.garverix.ui.fragments.profile.id;

final class IDNickNameCursorRunnable implements Runnable {
    private final IDFragment fragment;

    private IDNickNameCursorRunnable(IDFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(IDFragment fragment) {
        return new IDNickNameCursorRunnable(fragment);
    }

    @Override
    public final void run() {
        this.fragment.userNickNameTextEdit.setSelection(this.fragment.userNickNameTextEdit.getText().length());
    }
}
