/*
 * Runnable that marks its LiveChatManager as in the background, clears its pending task reference,
 * then calls onBackground on each registered listener.
 */
package me.garverix.live_chat;

import android.util.Log;

final class BackgroundNotifier implements Runnable {
  private final LiveChatManager owner;

  private BackgroundNotifier(final LiveChatManager owner) {
    this.owner = owner;
  }

  public static Runnable create(LiveChatManager owner) {
    return new BackgroundNotifier(owner);
  }

  @Override public final void run() {
    final LiveChatManager manager = this.owner;
    manager.inBackground = true;
    manager.pendingTask = null;
    for (final LiveChatManager.LifecycleListener listener : manager.listeners) {
      // Each listener runs in its own try block, so when one throws, the exception is logged and
      // the remaining listeners are still notified.
      try {
        listener.onBackground();
      } catch (final Exception e) {
        Log.e(LiveChatManager.TAG, "Listener threw exception!" + e);
      }
    }
    Log.i(LiveChatManager.TAG, "Application went to background");
  }
}
