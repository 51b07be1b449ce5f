package me.garverix.events;

public final class CounterBus {
  /**
   * Per-instance subject, unlike the static buses here; each CounterBus has its own.
   */
  public final rx.g.a_2<Integer> counter = rx.g.a_2.b(0);

  public final void emit(Integer event) {
    counter.onNext(event);
  }

  public CounterBus() {
  }
}
