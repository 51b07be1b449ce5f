package me.garverix.events;

import rx.d.a.j;

public final class IntegerBus {
  /**
   * Static and process-wide, separate from the per-instance CounterBus.
   */
  private static rx.g.a_2<Integer> counts = rx.g.a_2.b(0);

  public static rx.c_2<Integer> observe() {
    return counts.a(j.a_2.a);
  }

  public static void emit(Integer event) {
    counts.onNext(event);
  }
}
