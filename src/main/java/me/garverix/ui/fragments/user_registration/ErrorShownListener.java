/*
 * Schedules a runnable on a handler 2 seconds after an animation ends. SignInCallback attaches it
 * to the fade-in of the error message, so the fade-out starts only once the message is fully
 * shown.
 */
package me.garverix.ui.fragments.user_registration;

import android.animation.Animator;
import android.os.Handler;

final class ErrorShownListener implements Animator.AnimatorListener {
    private final PhoneInputFragment fragment;
    private final Handler handler;
    private final Runnable runnable;

    ErrorShownListener(PhoneInputFragment fragment, Handler handler, Runnable runnable) {
        this.fragment = fragment;
        this.handler = handler;
        this.runnable = runnable;
    }

    @Override
    public final void onAnimationStart(Animator animator) {

    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Removing the runnable first leaves at most one pending copy if the animation ends again.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 2000);
    }

    @Override
    public final void onAnimationCancel(Animator animator) {

    }

    @Override
    public final void onAnimationRepeat(Animator animator) {

    }
}
