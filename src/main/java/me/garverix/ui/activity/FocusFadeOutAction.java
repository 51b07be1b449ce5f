/*
 * Fades the fragment's focusIndicator out over 750 ms, whatever value arrives; FocusTouchListener
 * subscribes it after a 750 ms delay on the main thread.
 */
package me.garverix.ui.activity;

final class FocusFadeOutAction implements rx.functions.Action1 {
    private final MomentCameraFragment fragment;

    FocusFadeOutAction(MomentCameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object aVoid) {
        com.github.florent37.viewanimator.ViewAnimator.animate(fragment.focusIndicator).fadeOut().duration(750L).start();
    }
}
