package me.garverix.ui.views.profile;

import android.view.MotionEvent;

import rx.functions.Func1;

/**
 * Stateless Rx mapper shared as one instance. It casts each item to MotionEvent and emits what
 * ColorSelectView.access$3000 returns.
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
        return ColorSelectView.access$3000((MotionEvent) motionEvent);
    }
}
