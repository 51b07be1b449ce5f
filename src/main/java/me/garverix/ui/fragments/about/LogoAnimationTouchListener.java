/*
 * Touch listener for the long-press frame. When the finger lifts, it restores the default look and
 * undoes AboutFragment's long-click fades.
 */
package me.garverix.ui.fragments.about;

import android.view.MotionEvent;
import android.view.View;

final class LogoAnimationTouchListener implements View.OnTouchListener {

    private final AboutFragment fragment;

    private LogoAnimationTouchListener(AboutFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnTouchListener create(AboutFragment fragment) {
        return new LogoAnimationTouchListener(fragment);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        final AboutFragment fragment = this.fragment;
        switch (event.getAction()) {
            // Only a lift acts, and it acts on every lift, even without an earlier long press,
            // where the fades simply keep the current alphas.
            case MotionEvent.ACTION_UP:
                fragment.mWaweLogo.animate().alpha(1).setDuration(300).start();
                fragment.mCreatesSpecialyTextView.animate().alpha(1).setDuration(300).start();
                fragment.mBePassionateTextView.animate().alpha(0).setDuration(300).start();
                fragment.mAboutVersionTextView.animate().alpha(1).setDuration(300).start();
                break;
        }
        // Returning false leaves the event to the view, so its long-click detection keeps working.
        return false;
    }

}
