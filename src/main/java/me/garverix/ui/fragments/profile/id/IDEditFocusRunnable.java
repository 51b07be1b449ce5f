package me.garverix.ui.fragments.profile.id;

import me.garverix.ui.views.font_views.lato.LatoRegularTextEdit;

/**
 * Keeps only the text field, so the static focus helper can run later from a queued call.
 */
final class IDEditFocusRunnable implements Runnable {
    private final LatoRegularTextEdit textEdit;

    private IDEditFocusRunnable(LatoRegularTextEdit textEdit) {
        this.textEdit = textEdit;
    }

    public static Runnable create(LatoRegularTextEdit textEdit) {
        return new IDEditFocusRunnable(textEdit);
    }

    @Override
    public final void run() {
        IDFragment.focusTextEdit(this.textEdit);
    }
}
