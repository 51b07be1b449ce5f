package me.garverix.events;

import android.view.MotionEvent;

import rx.d.a.j;

/**
 * Process-wide touch stream built around a placeholder MotionEvent; emit accepts events from any
 * caller.
 */
public final class TouchEventBus {
  private static final rx.g.a_2<MotionEvent>
    events = rx.g.a_2.b(MotionEvent.obtain(0, 0, 0, 0, 0, 0));

  public static rx.c_2<MotionEvent> observe() {
    return events.a(j.a_2.a);
  }

  public static void emit(MotionEvent event) {
    events.onNext(event);
  }
}
