package me.garverix.ui.views.profile;

import android.view.MotionEvent;

import rx.functions.Func1;

/**
 * Stateless Rx filter shared as one instance. It keeps the motion events that are not null, as
 * ColorSelectView's own filter does.
 */
final class MotionEventMapper implements Func1
{
    private static final MotionEventMapper INSTANCE = new MotionEventMapper();

    private MotionEventMapper()
    {
    }

    public static Func1 getInstance()
    {
        return INSTANCE;
    }

    @Override
    public final Object call(final Object motionEvent)
    {
        return (MotionEvent) motionEvent != null;
    }
}
