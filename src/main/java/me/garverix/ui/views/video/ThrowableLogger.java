/*
 * Shared single instance, used as an Rx error callback, that prints the stack trace of each
 * Throwable it receives.
 */
package me.garverix.ui.views.video;

import rx.functions.Action1;

public final class ThrowableLogger implements Action1 {

  private static final ThrowableLogger INSTANCE = new ThrowableLogger();

  private ThrowableLogger() {}

  public static Action1 getInstance() {
    return INSTANCE;
  }

  @Override
  public final void call(Object o) {
    ((Throwable) o).printStackTrace();
  }
}
