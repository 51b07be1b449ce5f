/*
 * Checks that the chat socket is up while the app is in the foreground with the screen on, and
 * that a dropped socket is brought back. Presence is read from the server's online flag through
 * online(). later() pushes the main looper's clock forward, so delayed reconnect and check work
 * runs. dot() reads the chat tab's status colour by drawing the view.
 */
package me.garverix;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import com.neovisionaries.ws.client.WebSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import me.garverix.ui.activity.ZentraleActivity;

import static me.garverix.FirstPeopleTest.signedIn;
import static me.garverix.SignInTest.rest;
import static org.robolectric.Shadows.shadowOf;

/** The chat socket is connected while the app is in the foreground; the chat tab shows its state. */
public class ChatSocketTest extends AppTest {
    private final MainScreenTest main = new MainScreenTest();

    @Before
    public void signedOutWithPermissions() {
        main.signedOut();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(MainScreenTest.PERMISSIONS);
    }

    @After
    public void close() {
        main.close();
    }

    static boolean online(String[] user) throws Exception {
        // user[0] is the user id and user[1] the token, as signedIn returns them.
        return rest("GET", "users/" + user[0] + "?token=" + user[1], null).get("online").getAsBoolean();
    }

    static void later(long seconds) {
        // Advances the main looper's clock by this many seconds, running tasks posted with delays
        // up to then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void keepChatSocketConnected() throws Exception {
        String[] me = signedIn("+15550100801", "ONLINE");
        MainScreenTest.start();
        ActivityController<?> screen = MainScreenTest.opened.get(0);
        waitFor(() -> online(me));

        screen.pause().stop();
        // Each poll advances one second, so delayed work on the main looper can run between server
        // checks.
        waitFor(() -> { later(1); return !online(me); });
        screen.restart().start().resume();
        waitFor(() -> online(me));

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        waitFor(() -> { later(1); return !online(me); });
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        waitFor(() -> online(me));

        WebSocket lost = WaweApp.getAppComponent().getChatSocket().getSocket();
        // Closing the raw socket under the WebSocket drops the link from below. Each poll then
        // advances six seconds, until the old socket is closed and the component holds a new, open
        // one.
        lost.getSocket().close();
        waitFor(() -> { later(6); return !lost.isOpen() && WaweApp.getAppComponent().getChatSocket().getSocket().isOpen(); });
        waitFor(() -> online(me));
    }

    /** The colour of the socket-status dot on the chat tab. */
    static int dot(ZentraleActivity main) {
        View dot = main.findViewById(R.id.socket_status_view);
        // Draws the dot into a bitmap of its own size and reads the middle pixel, so the view must
        // already be laid out with a non-zero size.
        Bitmap shown = Bitmap.createBitmap(dot.getWidth(), dot.getHeight(), Bitmap.Config.ARGB_8888);
        dot.draw(new Canvas(shown));
        return shown.getPixel(dot.getWidth() / 2, dot.getHeight() / 2);
    }

    @Test
    public void aSocketClosedOnOurSideIsReconnectedByTheFiveSecondCheck() throws Exception {
        String[] me = signedIn("+15550100802", "WATCHDOG");
        ZentraleActivity main = MainScreenTest.start();
        // The swipe brings up the chat tab, where the dot is shown.
        swipe(main.viewPager, 300, 0);
        waitFor(() -> online(me) && dot(main) == Color.GREEN);

        // closed from our side, the socket's listener leaves it down: the dot turns red until the check
        WaweApp.getAppComponent().getChatSocket().disconnect();
        waitFor(() -> !online(me) && dot(main) == Color.RED);
        // Five seconds on lets the periodic check find the socket down and connect it again.
        later(5);
        waitFor(() -> online(me) && dot(main) == Color.GREEN);
    }
}
