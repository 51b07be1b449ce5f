/*
 * Blinks the phone number cursor. Each run flips the cursor between visible and invisible and
 * posts itself again on cursorHandler after 500ms, until PhoneInputFragment removes it from that
 * handler.
 */
package me.garverix.ui.fragments.user_registration;

import android.view.View;

final class PhoneCursorBlinker implements Runnable {

    private final PhoneInputFragment fragment;

    PhoneCursorBlinker(PhoneInputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (fragment.phoneCursor.getVisibility() == View.VISIBLE) {
            fragment.phoneCursor.setVisibility(View.INVISIBLE);
        } else {
            fragment.phoneCursor.setVisibility(View.VISIBLE);
        }
        fragment.cursorHandler.postDelayed(this, 500);
    }
}
