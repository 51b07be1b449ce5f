package me.garverix.events;

import android.view.MotionEvent;

/**
 * Process-wide touch stream; emit accepts events from any caller. A tap reaches the items shown
 * when it is made, not items that subscribe later, such as a new section's or a new row's.
 */
public final class TouchEventBus {
  private static final rx.subjects.PublishSubject<MotionEvent>
    events = rx.subjects.PublishSubject.create();

  public static rx.Observable<MotionEvent> observe() {
    return events.asObservable();
  }

  public static void emit(MotionEvent event) {
    events.onNext(event);
  }
}
