/*
 * Singleton Func2 that casts both results to Boolean and returns their logical AND, letting two
 * observables be zipped into one flag.
 */
package me.garverix.ui.activity;

final class AndCombiner implements rx.functions.Func2 {

  private static final AndCombiner INSTANCE = new AndCombiner();

  private AndCombiner() {
  }

  public static rx.functions.Func2 getInstance() {
    return INSTANCE;
  }

  @Override public Object call(Object result1, Object result2) {
    return (Boolean) result1 && (Boolean) result2;
  }
}
