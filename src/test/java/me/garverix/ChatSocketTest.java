package me.garverix;

import android.os.Looper;

import com.neovisionaries.ws.client.WebSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;


import me.garverix.live_chat.ConnectionMonitor;
import me.garverix.live_chat.SocketConnection;

import static me.garverix.FirstPeopleTest.signedIn;
import static org.junit.Assert.assertEquals;
import static me.garverix.SignInTest.rest;
import static org.robolectric.Shadows.shadowOf;

/** J10: the chat socket is connected while the app is in the foreground. */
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
        return rest("GET", "users/" + user[0] + "?token=" + user[1], null).get("online").getAsBoolean();
    }

    static void later(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void keepChatSocketConnected() throws Exception {
        String[] me = signedIn("+15550100801", "ONLINE");
        MainScreenTest.start();
        ActivityController<?> screen = MainScreenTest.opened.get(0);
        waitFor(() -> online(me));

        screen.pause().stop();
        waitFor(() -> { later(1); return !online(me); });
        screen.restart().start().resume();
        waitFor(() -> online(me));

        WebSocket lost = WaweApp.getAppComponent().getChatSocket().getSocket();
        lost.getSocket().close();
        waitFor(() -> { later(6); return !lost.isOpen() && WaweApp.getAppComponent().getChatSocket().getSocket().isOpen(); });
        waitFor(() -> online(me));
    }

    @Test
    public void aSocketThatStaysDownIsRetriedOnceEveryFiveSeconds() {
        int[] connects = {0};
        SocketConnection down = new SocketConnection() {
            public WebSocket getSocket() {
                return null;
            }

            public void connect() {
                connects[0]++;
            }

            public void send(String json) {
            }

            public void disconnect() {
            }
        };
        ConnectionMonitor monitor = new ConnectionMonitor(RuntimeEnvironment.getApplication(), down);
        monitor.onStart();
        later(16);
        assertEquals(4, connects[0]);
        monitor.onStop();
        later(10);
        assertEquals(4, connects[0]);
    }
}
