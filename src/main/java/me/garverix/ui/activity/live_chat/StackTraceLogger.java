/*
 * Shared Rx error callback that prints the stack trace of any Throwable it is given.
 */
package me.garverix.ui.activity.live_chat;

import rx.functions.Action1;

final class StackTraceLogger
  implements Action1
{
  /**
   * One instance, created eagerly; getInstance returns it each time.
   */
  private static final StackTraceLogger instance = new StackTraceLogger();
  
  private StackTraceLogger() {}
  
  public static Action1 getInstance()
  {
    return instance;
  }
  
  @Override
  public final void call(Object paramObject)
  {
    ((Throwable)paramObject).printStackTrace();
  }
}
