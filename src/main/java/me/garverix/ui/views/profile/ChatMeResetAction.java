/*
 * Success callback for the followers request made after an unfollow: it passes the list to onNext
 * of the surfers state first, then returns the button to its "Wave me" look.
 */
package me.garverix.ui.views.profile;

import java.util.List;

import me.garverix.WaweApp;

import rx.functions.Action1;

final class ChatMeResetAction implements Action1
{
    private final WaweMeChatMeBtn button;

    ChatMeResetAction(WaweMeChatMeBtn button)
    {
        this.button = button;
    }

    @Override
    public final void call(Object v)
    {
        final WaweMeChatMeBtn button = this.button;
        final List users = (List) v;

        WaweApp.getAppComponent().getUserPostsRepository().getSurfersState().onNext(users);
        button.resetToWaveMe();
    }
}
