/*
 * Success callback for the followers request made after a follow: it casts the result to a List,
 * passes it to onNext of the repository's surfers state, then switches the button to its waving
 * look.
 */
package me.garverix.ui.views.profile;

import java.util.List;

import me.garverix.WaweApp;

import rx.functions.Action1;

final class ChatListAction implements Action1
{
    private final WaweMeChatMeBtn button;

    ChatListAction(WaweMeChatMeBtn button)
    {
        this.button = button;
    }
    @Override
    public final void call(final Object users)
    {
        final WaweMeChatMeBtn button = this.button;
        final List users1 = (List) users;

        WaweApp.getAppComponent().getUserPostsRepository().getSurfersState().onNext(users1);
        button.showWaving();
    }
}
