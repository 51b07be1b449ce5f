package me.garverix.ui.fragments.profile.id;

import me.garverix.ui.views.font_views.lato.LatoRegularTextEdit;

/**
 * Keeps only the text field, so the cursor move can run later from a queued call.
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
        this.textEdit.setSelection(this.textEdit.getText().length());
    }
}
