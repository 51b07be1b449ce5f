/*
 * Shared Rx error callback that prints the stack trace of the Throwable passed to it.
 */
package me.garverix.ui.activity.live_chat;

import rx.functions.Action1;

final class ThrowablePrintAction
  implements Action1
{
  /**
   * One instance, created eagerly; getInstance returns the same object on every call.
   */
  private static final ThrowablePrintAction instance = new ThrowablePrintAction();
  
  private ThrowablePrintAction() {}
  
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
