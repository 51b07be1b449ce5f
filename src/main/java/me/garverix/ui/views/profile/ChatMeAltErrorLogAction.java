/*
 * Stateless error callback for the unfollow request, shared as one instance; it casts the argument
 * to Throwable and prints its stack trace.
 */
package me.garverix.ui.views.profile;

import rx.functions.Action1;

final class ChatMeAltErrorLogAction implements Action1
{
    private static final ChatMeAltErrorLogAction INSTANCE = new ChatMeAltErrorLogAction();

    private ChatMeAltErrorLogAction()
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
