/*
 * Moves the phone caret to where the user touches or drags in the phone field, first switching
 * input to that field if the code field was active. The touch x is compared with the pixel widths
 * of text prefixes, measured with the field's paint and offset by phoneMarginPx.
 */
package me.garverix.ui.fragments.user_registration;

import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

final class PhoneTextTouchListener implements View.OnTouchListener {
    private final PhoneInputFragment fragment;

    private PhoneTextTouchListener(PhoneInputFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnTouchListener create(PhoneInputFragment fragment) {
        return new PhoneTextTouchListener(fragment);
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        final PhoneInputFragment fragment = this.fragment;
        switch (motionEvent.getAction()) {
            default:
                break;
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (fragment.mode != 1) {
                    fragment.mode = 1;
                    fragment.updateCursors();
                }
                float x = motionEvent.getX();
                Rect rect = new Rect();
                Paint phoneTextPaint = fragment.phoneText.getPaint();
                final String phoneTextStr1 = fragment.phoneText.getText().toString();
                phoneTextPaint.getTextBounds(phoneTextStr1, 0, phoneTextStr1.length(), rect);
                // A touch left of the text start, or on an empty field, puts the caret at 0; a
                // touch past the text end puts it after the last character.
                if (x <= fragment.phoneMarginPx || phoneTextStr1.length() == 0) {
                    fragment.phoneCaret = 0;
                    fragment.updatePhoneCaret();
                } else if (x >= fragment.phoneMarginPx + rect.width()) {

                    fragment.phoneCaret = fragment.phoneText.length();
                    fragment.updatePhoneCaret();
                } else {
                    // Finds the first prefix whose right edge reaches x, then snaps to the nearer
                    // edge using the middle of that character. With edges at 40 and 52, x = 47 is
                    // at or past 52 - 6 = 46, so the caret goes after that character.
                    for (int i = 1; i <= phoneTextStr1.length(); i++) {
                        phoneTextPaint.getTextBounds(phoneTextStr1, 0, i, rect);
                        int caretX = fragment.phoneMarginPx + rect.width();
                        if (caretX < x) continue;
                        phoneTextPaint.getTextBounds(phoneTextStr1, 0, i - 1, rect);
                        int previousCharX = rect.width() + fragment.phoneMarginPx;
                        if (x >= caretX - ((caretX - previousCharX) / 2)) {
                            fragment.phoneCaret = i;
                        } else {
                            fragment.phoneCaret = i - 1;
                        }
                        fragment.updatePhoneCaret();
                        break;

                    }

                }
                break;
        }
        // Returning false leaves the event unconsumed.
        return false;
    }
}
