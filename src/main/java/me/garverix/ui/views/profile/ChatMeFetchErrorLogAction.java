/*
 * Stateless error callback for the follow request, kept as one shared instance; it casts the
 * argument to Throwable and prints its stack trace.
 */
package me.garverix.ui.views.profile;

import rx.functions.Action1;

final class ChatMeFetchErrorLogAction implements Action1
{
    private static final ChatMeFetchErrorLogAction INSTANCE = new ChatMeFetchErrorLogAction();

    private ChatMeFetchErrorLogAction()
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
