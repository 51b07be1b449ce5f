/*
 * Stateless error callback for the followers request made after a follow, shared as one instance;
 * it casts the argument to Throwable and prints its stack trace.
 */
package me.garverix.ui.views.profile;

import rx.functions.Action1;

final class ErrorLogAction implements Action1
{
    private static final ErrorLogAction INSTANCE = new ErrorLogAction();

    private ErrorLogAction()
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
