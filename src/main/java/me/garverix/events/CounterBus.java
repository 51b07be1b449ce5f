package me.garverix.events;

/**
 * Per-instance integer stream starting at 0; new subscribers first receive the latest emitted
 * value.
 */
public final class CounterBus {
  public final rx.subjects.BehaviorSubject<Integer> counter = rx.subjects.BehaviorSubject.create(0);

  public final void emit(Integer event) {
    counter.onNext(event);
  }

  public CounterBus() {
  }
}
