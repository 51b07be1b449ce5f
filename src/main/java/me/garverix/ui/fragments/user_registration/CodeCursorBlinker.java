/*
 * Blinks the country code cursor. Each run flips the cursor between visible and invisible and
 * posts itself again on cursorHandler after 500ms, until PhoneInputFragment removes it from that
 * handler.
 */
package me.garverix.ui.fragments.user_registration;

import android.view.View;

final class CodeCursorBlinker implements Runnable {
    private final PhoneInputFragment fragment;

    CodeCursorBlinker(PhoneInputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (fragment.codeCursor.getVisibility() == View.VISIBLE) {
            fragment.codeCursor.setVisibility(View.INVISIBLE);
        } else {
            fragment.codeCursor.setVisibility(View.VISIBLE);
        }
        fragment.cursorHandler.postDelayed(this, 500);
    }
}
