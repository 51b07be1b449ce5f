/*
 * Stateless error callback for the followers request that follows an unfollow; one shared instance
 * casts the argument to Throwable and prints the stack trace.
 */
package me.garverix.ui.views.profile;

import rx.functions.Action1;

final class ChatMeResetErrorLogAction implements Action1
{
    private static final ChatMeResetErrorLogAction INSTANCE = new ChatMeResetErrorLogAction();

    private ChatMeResetErrorLogAction()
    {
    }

    public static Action1 getInstance()
    {
        return INSTANCE;
    }

    @Override
    public final void call(final Object error)
    {
        ((Throwable) error).printStackTrace();
    }
}
