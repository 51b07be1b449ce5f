package me.garverix.events;

import android.view.MotionEvent;

/**
 * Process-wide touch stream built around a placeholder MotionEvent; emit accepts events from any
 * caller.
 */
public final class TouchEventBus {
  private static final rx.subjects.BehaviorSubject<MotionEvent>
    events = rx.subjects.BehaviorSubject.create(MotionEvent.obtain(0, 0, 0, 0, 0, 0));

  public static rx.Observable<MotionEvent> observe() {
    return events.asObservable();
  }

  public static void emit(MotionEvent event) {
    events.onNext(event);
  }
}
