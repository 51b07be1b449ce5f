/*
 * Watches activity lifecycle callbacks on one Application to tell whether the app is in front. A
 * resume cancels any pending task, and if the app was marked background it clears the flag and
 * calls onForeground on each listener. A pause posts a BackgroundNotifier task on the main looper
 * after BACKGROUND_DELAY, so one activity pausing and the next resuming cancels it before it runs.
 */
package me.garverix.live_chat;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells its listeners when the application comes to the foreground (an activity resumes while it
 * was in the background) and when it goes to the background (no activity resumes within a short
 * delay after the last pause).
 */
public class LiveChatManager implements Application.ActivityLifecycleCallbacks {
    public static final String TAG = LiveChatManager.class.getName();
    /**
     * Milliseconds, as passed to postDelayed; a resume within 500 ms of the last pause cancels the
     * posted task.
     */
    private static final long BACKGROUND_DELAY = 500;
    /**
     * Single shared manager; getInstance replaces it when given a different Application.
     */
    private static LiveChatManager instance;

    public interface LifecycleListener {
        void onForeground();

        void onBackground();
    }

    /**
     * Copy-on-write, so listeners can be added or removed while onActivityResumed iterates,
     * without a ConcurrentModificationException.
     */
    public final List<LifecycleListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Starts true so the first resumed activity is reported as coming to the foreground.
     */
    boolean inBackground = true;
    Runnable pendingTask;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Application application;

    private LiveChatManager(Application application) {
        this.application = application;
        // Callbacks start as soon as the manager is built, so a listener added later misses a
        // resume that came first.
        application.registerActivityLifecycleCallbacks(this);
    }

    public static LiveChatManager getInstance(Application application) {
        // The same Application returns the cached manager; a different one builds and registers a
        // new one.
        if (instance == null || instance.application != application) {
            instance = new LiveChatManager(application);
        }
        return instance;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (pendingTask != null) {
            handler.removeCallbacks(pendingTask);
            pendingTask = null;
        }
        // Already in front: a switch between activities only cancels the pending task and reports
        // nothing.
        if (!inBackground) {
            return;
        }
        inBackground = false;
        for (LifecycleListener listener : listeners) {
            // Each listener gets its own try, so one that throws does not stop the others from
            // being told.
            try {
                listener.onForeground();
            } catch (Exception e) {
                Log.e(TAG, "Listener threw exception!" + e);
            }
        }
        Log.i(TAG, "Application went to foreground");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Cancel the earlier task so only the latest pause has one posted.
        if (pendingTask != null) {
            handler.removeCallbacks(pendingTask);
        }
        pendingTask = BackgroundNotifier.create(this);
        handler.postDelayed(pendingTask, BACKGROUND_DELAY);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
