package me.garverix.ui.activity.live_chat;

import rx.c.b_2;

/**
 * Scheduled by FocusTouchListener after each tap. It acts on activity.focusIcon.
 */
final class FocusIconFadeAction implements b_2
{
    private final MediaActivity activity;

    FocusIconFadeAction(MediaActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void call(Object o)
    {
        com.github.a.a.c_2.a(activity.focusIcon).f().a(750L).b();
    }
}
