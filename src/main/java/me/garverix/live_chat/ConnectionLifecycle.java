/*
 * Start and stop hooks; ConnectionMonitor implements them to open and close the chat socket.
 */
package me.garverix.live_chat;

public interface ConnectionLifecycle {
  void onStart();
  void onStop();
}
