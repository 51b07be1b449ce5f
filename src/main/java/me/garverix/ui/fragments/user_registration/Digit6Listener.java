/*
 * Click listener for the 6 key. It sends "6" to PhoneInputFragment.onKeyPressed, which applies the
 * digit to whichever field is active.
 */
package me.garverix.ui.fragments.user_registration;

import android.view.View;

final class Digit6Listener implements View.OnClickListener {
    private final PhoneInputFragment fragment;

    private Digit6Listener(PhoneInputFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(PhoneInputFragment fragment) {
        return new Digit6Listener(fragment);
    }

    @Override
    public final void onClick(View view) {
        fragment.onKeyPressed("6");
    }
}
