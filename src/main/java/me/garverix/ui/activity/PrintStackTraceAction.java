package me.garverix.ui.activity;

/**
 * Shared error handler; a non-Throwable argument fails the cast.
 */
final class PrintStackTraceAction implements rx.c.b_2 {

  private static final PrintStackTraceAction INSTANCE = new PrintStackTraceAction();

  private PrintStackTraceAction() {
  }

  public static rx.c.b_2 getInstance() {
    return INSTANCE;
  }

  @Override public void call(Object o) {
    ((Throwable) o).printStackTrace();
  }
}
