/*
 * Fades MediaActivity's focus icon out over 750 ms, ignoring the value it is called with.
 */
package me.garverix.ui.activity.live_chat;

import rx.functions.Action1;

final class FocusIconFadeAction implements Action1
{
    private final MediaActivity activity;

    FocusIconFadeAction(MediaActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void call(Object o)
    {
        com.github.florent37.viewanimator.ViewAnimator.animate(activity.focusIcon).fadeOut().duration(750L).start();
    }
}
