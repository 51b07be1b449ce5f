/*
 * Shared Rx error handler that casts the received object to Throwable and prints its stack trace.
 */
package me.garverix.ui.activity;

final class PrintStackTraceAction implements rx.functions.Action1 {

  private static final PrintStackTraceAction INSTANCE = new PrintStackTraceAction();

  private PrintStackTraceAction() {
  }

  public static rx.functions.Action1 getInstance() {
    return INSTANCE;
  }

  @Override public void call(Object o) {
    ((Throwable) o).printStackTrace();
  }
}
