/*
 * Completes the PhoneInputFragment setup once, after the first layout pass, when text widths can
 * be measured. It shows the static phone and code values, sets the hint, validity and okay button
 * state without animation, and puts both carets at the end of their text. It then attaches the
 * field touch listeners, positions both cursors and removes itself.
 */
package me.garverix.ui.fragments.user_registration;

import android.view.View;
import android.view.ViewTreeObserver;

final class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final PhoneInputFragment fragment;

    LayoutReadyListener(PhoneInputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onGlobalLayout() {
        String phoneTextStr;
        phoneTextStr = PhoneInputFragment.formatPhone(PhoneInputFragment.phoneDigits);
        fragment.phoneText.setText(phoneTextStr);
        if (PhoneInputFragment.phoneDigits.isEmpty()) fragment.phoneHintText.setAlpha(1);
        else fragment.phoneHintText.setAlpha(0);
        if (PhoneInputFragment.phoneDigits.length() == 10) {
            fragment.isPhoneValid = true;
        } else {
            fragment.isPhoneValid = false;
        }
        if (fragment.isPhoneValid) {
            fragment.okayButton.setAlpha(1);
        } else fragment.okayButton.setAlpha(0);

        fragment.phoneCaret = fragment.phoneText.getText().length();
        fragment.codeText.setText(PhoneInputFragment.countryCode);
        fragment.codeCaret = fragment.codeText.getText().length();
        View.OnTouchListener phoneFieldTouchListener = PhoneTextTouchListener.create(fragment);
        fragment.phoneField.setOnTouchListener(phoneFieldTouchListener);
        View.OnTouchListener codeTouchListener = CursorTouchListener.create(fragment);
        fragment.codeField.setOnTouchListener(codeTouchListener);
        // updateCursors must come last. Both caret updates start a blink loop, and updateCursors
        // stops the loop for the inactive field.
        fragment.updateCodeCaret();
        fragment.updatePhoneCaret();
        fragment.updateCursors();
        fragment.phoneText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
