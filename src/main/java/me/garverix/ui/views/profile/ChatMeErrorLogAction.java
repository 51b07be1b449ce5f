/*
 * Stateless Rx error callback kept as a single shared instance; any argument is cast to Throwable,
 * and its stack trace is printed.
 */
package me.garverix.ui.views.profile;

import rx.functions.Action1;

public final class ChatMeErrorLogAction implements Action1
{
    private static final ChatMeErrorLogAction INSTANCE = new ChatMeErrorLogAction();

    private ChatMeErrorLogAction()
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
