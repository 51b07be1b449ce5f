/*
 * Periodic check that restarts the monitor when its socket is missing or not open, then schedules
 * the next check.
 */
package me.garverix.live_chat;

import com.neovisionaries.ws.client.WebSocket;

final class ReconnectTask implements Runnable {
  private final ConnectionMonitor monitor;

  private ReconnectTask(final ConnectionMonitor monitor) {
    this.monitor = monitor;
  }

  public static Runnable create(ConnectionMonitor monitor) {
    return new ReconnectTask(monitor);
  }

  @Override public final void run() {
    final ConnectionMonitor monitor = this.monitor;
    final WebSocket socket = monitor.connection.getSocket();
    boolean isDown = socket == null || !socket.isOpen();
    if (isDown) {
      monitor.onStart();
    }
    // Runs even after onStart, which already scheduled a check; scheduleCheck drops that pending
    // post, keeping a single chain.
    monitor.scheduleCheck();
  }
}
