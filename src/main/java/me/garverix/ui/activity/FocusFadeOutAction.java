package me.garverix.ui.activity;

/**
 * Fades the focus marker over 750 ms. The marker stays attached so it can be reused.
 */
final class FocusFadeOutAction implements rx.c.b_2 {
    private final MomentCameraFragment fragment;

    FocusFadeOutAction(MomentCameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object aVoid) {
        com.github.a.a.c_2.a(fragment.focusIndicator).f().a(750L).b();
    }
}
