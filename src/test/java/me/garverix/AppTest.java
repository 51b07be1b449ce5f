package me.garverix;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the stand-in server, which starts once and stays up for
 * the whole run; the app's server setting points at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final StandInServer server = StandInServer.start(0);

    static {
        System.setProperty("wawe.server", server.baseUrl());
    }

    /** Each Robolectric sandbox has its own server; the app's setting follows the running one. */
    @Before
    public void pointAtServer() throws Exception {
        System.setProperty("wawe.server", server.baseUrl());
        // ButterKnife enables clicks again from a runnable posted to the clicked view; a view that
        // an earlier test left detached never runs it, so each test starts with clicks enabled.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** Runs the main looper until the condition holds, while the app's background threads work. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not met in time");
    }

    /** Presses the view as a finger does. */
    protected static void tap(View view) {
        touch(view, 0, 0, 0);
    }

    /** Drags a finger from the view's centre by (dx, dy) px, as a swipe, and lets the screen settle. */
    protected static void swipe(View view, int dx, int dy) {
        touch(view, dx, dy, 0);
        settle(view.getRootView());
    }

    /**
     * Once the screen has settled, puts a finger on the view's centre, holds it there for the given
     * time, slides it by (dx, dy) px in a tenth of a second, a frame drawn at each step, and lifts
     * it, all sent through the view's window, so that whatever the screen shows at that place takes
     * the touch.
     */
    protected static void touch(View view, int dx, int dy, long holdMillis) {
        View window = view.getRootView();
        settle(window);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        boolean seen = true;
        for (View v = view; v != window; v = (View) v.getParent()) {
            seen &= v.getAlpha() > 0;
        }
        assertTrue(view + " is not on the screen at " + x + "," + y, view.isShown() && seen && view.getWidth() >= 20
                && view.getHeight() >= 20 && x >= 0 && y >= 0 && x < window.getWidth() && y < window.getHeight());
        long start = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMillis));
        Bitmap frame = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        for (int i = 1; i <= 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            window.dispatchTouchEvent(MotionEvent.obtain(start, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x + dx * i / 10f, y + dy * i / 10f, 0));
            window.draw(new Canvas(frame));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(start, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the text into the field a character at a time, as a keyboard does. */
    protected static void type(android.widget.EditText field, String text) {
        for (char c : text.toCharArray()) {
            field.append(String.valueOf(c));
        }
    }

    /**
     * Lets a second of frames pass, one each 16 ms, as the screen draws them: scrolling and
     * animated views move on only as they are drawn.
     */
    protected static void settle(View window) {
        Bitmap frame = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            window.draw(new Canvas(frame));
        }
    }
}
