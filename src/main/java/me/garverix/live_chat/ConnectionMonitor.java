package me.garverix.live_chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.util.Log;

import me.garverix.WaweApp;

/**
 * Connects on start, disconnects when the screen turns off, and rechecks the socket every 5
 * seconds.
 */
public final class ConnectionMonitor implements ConnectionLifecycle {
  SocketConnection connection;

  private Context context;
  private Handler handler;
  private Runnable checkTask = ReconnectTask.create(this);

  public ConnectionMonitor(Context ctx, SocketConnection socket) {
    this.connection = socket;
    this.context = ctx;
    handler = new Handler();
  }

  public final void onStart() {
    // onStop nulls connection, so a restart fetches one from the app component.
    if (connection == null) {
      connection = WaweApp.getAppComponent()
          .getChatSocket();
    }
    // Connect failures are only logged, so the receivers and the periodic check are still
    // registered.
    try {
      connection.connect();
    } catch (Exception e) {
      e.printStackTrace();
    }
    final IntentFilter on = new IntentFilter(Intent.ACTION_SCREEN_ON);
    context.registerReceiver(screenReceiver, on);
    final IntentFilter off = new IntentFilter(Intent.ACTION_SCREEN_OFF);
    context.registerReceiver(screenReceiver, off);
    scheduleCheck();
  }

  public final void onStop() {
    if (connection != null) {
      connection.disconnect();
      connection = null;
    }
    try {
      // Unregistering a receiver that is not registered throws IllegalArgumentException. Catching
      // it keeps repeated onStop calls harmless.
      context.unregisterReceiver(screenReceiver);
    }
    catch (IllegalArgumentException e) {
      e.printStackTrace();
    }
    // Stops the periodic check; onStart schedules it again.
    handler.removeCallbacks(checkTask);
  }

  final void scheduleCheck() {
    // 5000 ms = 5 seconds between checks; ReconnectTask reposts itself after each run. A check
    // already pending is dropped first, so onStart from a check does not start a second chain.
    handler.removeCallbacks(checkTask);
    handler.postDelayed(checkTask, (long) 5000);
  }

  private BroadcastReceiver screenReceiver = new BroadcastReceiver() {
    @Override public final void onReceive(Context context, Intent intent) {
      final String action = intent.getAction();
      if (action.equals(Intent.ACTION_SCREEN_ON)) {
        Log.i(
            ConnectionMonitor.LOG_TAG,
            "Screen ON"
        );
        // The receiver stays registered through screen off, so only the socket and check resume.
        if (connection == null) {
          connection = WaweApp.getAppComponent()
              .getChatSocket();
        }
        try {
          connection.connect();
        } catch (Exception e) {
          e.printStackTrace();
        }
        scheduleCheck();
      }

      if (action.equals(Intent.ACTION_SCREEN_OFF)) {
        Log.i(
            ConnectionMonitor.LOG_TAG,
            "Screen OFF"
        );
        // Keeps the receiver registered so the next screen-on event still arrives.
        if (connection != null) {
          connection.disconnect();
          connection = null;
        }
        handler.removeCallbacks(checkTask);
      }
    }
  };

  private static final String LOG_TAG = "Websocket";
}
