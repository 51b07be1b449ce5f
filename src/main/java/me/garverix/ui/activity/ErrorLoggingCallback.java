/*
 * One shared Action1, returned by getInstance, that prints the stack trace of each error it is
 * given.
 */
package me.garverix.ui.activity;

import rx.functions.Action1;

final class ErrorLoggingCallback implements Action1
{
    private static final ErrorLoggingCallback INSTANCE = new ErrorLoggingCallback();

    private ErrorLoggingCallback() {}

    public static Action1 getInstance()
    {
        return INSTANCE;
    }

    @Override
    public final void call(Object o)
    {
        ((Throwable) o).printStackTrace();
    }
}
