package me.garverix.ui.activity.live_chat;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

import com.google.gson.JsonObject;

import java.time.Duration;

import org.junit.Test;

import me.garverix.ui.adapters.chat.MessagesAdapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J41 open a chat with its history, J42 send a ping, J49 receive live, J50 read receipts. */
public class DialogTest extends ChatTest {

    static MessagesAdapter adapter(DialogActivity chat) {
        return chat.dialogAdapter;
    }

    @Test
    public void openChatWithHistoryPagedByScroll() throws Exception {
        for (int i = 0; i < 25; i++) {
            them.send("send", me.id, "\"type\":1");
            them.next("sent");
        }
        DialogActivity chat = openChat().get();
        // 20 of the history, under the ping placeholder at the bottom
        waitFor(() -> adapter(chat).messages.size() == 21);
        RecyclerView list = chat.dialogListRecyclerView;
        waitFor(() -> {
            list.scrollBy(0, -2000);
            return adapter(chat).messages.size() == 26;
        });
    }

    @Test
    public void sendPingByPullingList() throws Exception {
        connectApp();
        DialogActivity chat = openChat().get();
        waitFor(() -> adapter(chat).messages.size() == 1);
        RecyclerView list = chat.dialogListRecyclerView;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 200, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 200, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        JsonObject ping = them.next("message");
        assertEquals(me.id, ping.get("user_from").getAsString());
        assertEquals(1, ping.get("type").getAsInt());
        waitFor(() -> adapter(chat).messages.size() == 2);
    }
}
