/*
 * Animator listener that, when its animation ends, clears isPendingSend and calls resetPingViews
 * without emitting any message; the start, cancel and repeat callbacks are empty.
 */
package me.garverix.ui.activity.live_chat;

import android.animation.Animator;

final class DialogActivity$7 implements Animator.AnimatorListener {
    final DialogActivity activity;

    DialogActivity$7(DialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.isPendingSend = false;
        activity.resetPingViews();
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
