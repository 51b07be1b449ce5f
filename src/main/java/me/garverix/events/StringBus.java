/*
 * Singleton string stream seeded with an empty string; clear() emits an empty string again, and
 * getSubject exposes the raw subject, so callers can both subscribe and push.
 */
package me.garverix.events;

public final class StringBus {
  private static StringBus instance = new StringBus();

  private final rx.subjects.BehaviorSubject<String> subject = rx.subjects.BehaviorSubject.create("");

  private StringBus() {
  }

  public static rx.subjects.BehaviorSubject getSubject() {
    return instance.subject;
  }

  public static void emit(String event) {
    instance.subject.onNext(event);
  }

  public static void clear() {
    instance.subject.onNext("");
  }
}
