/*
 * Process-wide integer stream starting at 0; new subscribers first receive the latest emitted
 * value.
 */
package me.garverix.events;

public final class IntegerBus {
  private static rx.subjects.BehaviorSubject<Integer> counts = rx.subjects.BehaviorSubject.create(0);

  public static rx.Observable<Integer> observe() {
    return counts.asObservable();
  }

  public static void emit(Integer event) {
    counts.onNext(event);
  }
}
