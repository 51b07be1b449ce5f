/*
 * Shared Rx error callback that prints the stack trace of the Throwable it receives.
 */
package me.garverix.ui.activity.live_chat;

import rx.functions.Action1;

final class ErrorPrintAction
  implements Action1
{
  /**
   * One instance, created eagerly; getInstance returns it each time.
   */
  private static final ErrorPrintAction instance = new ErrorPrintAction();
  
  private ErrorPrintAction() {}
  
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
