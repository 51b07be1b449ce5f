package me.garverix.ui.activity.live_chat;

import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;


import org.junit.Test;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import me.garverix.R;
import me.garverix.WaweApp;
import me.garverix.live_chat.models.Contact;
import me.garverix.live_chat.models.Message;
import me.garverix.ui.adapters.chat.MessagesAdapter;
import me.garverix.ui.adapters.chat.holders.MessageViewHolder;

import static org.junit.Assert.assertEquals;

/** Open a chat with its history, send a ping, receive live, read receipts. */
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
        pullToPing(chat);

        JsonObject ping = them.next("message");
        assertEquals(me.id, ping.get("user_from").getAsString());
        assertEquals(1, ping.get("type").getAsInt());
        waitFor(() -> adapter(chat).messages.size() == 2);
    }

    /** The last message the app keeps for this contact, as stored in its database. */
    static Message stored(String userId) {
        for (Contact c : WaweApp.getAppComponent().getDaoFactory().getContactDao().getAll().toBlocking().first()) {
            if (c.getUserId().equals(userId)) {
                return c.getLastMessage();
            }
        }
        return null;
    }

    void pullToPing(DialogActivity chat) {
        swipe(chat.dialogListRecyclerView, 0, -200);
    }

    @Test
    public void receiveLiveMessagesUpdatesAndPresenceConfirmingEach() throws Exception {
        them.send("send", me.id, "\"type\":1");
        them.next("sent");
        connectApp();
        WaweApp.getAppComponent().getRepository().syncContacts();
        waitFor(() -> stored(them.id) != null);
        DialogActivity chat = openChat().get();
        waitFor(() -> adapter(chat).messages.size() == 2);

        // message: shown in the open chat and saved
        them.send("send", me.id, "\"type\":1");
        String live = them.next("sent").get("id").getAsString();
        waitFor(() -> adapter(chat).messages.size() == 3 && live.equals(adapter(chat).messages.get(1).getId()));
        waitFor(() -> live.equals(stored(them.id).getId()));

        // sent: our ping is saved under the server's id; message_update: their reading of it is saved
        pullToPing(chat);
        String mine = them.next("message").get("id").getAsString();
        waitFor(() -> mine.equals(stored(them.id).getId()));
        them.send("read", null, "\"message_id\":\"" + mine + "\"");
        waitFor(() -> stored(them.id).getStatus() == Message.STATUS_READ);
        assertEquals(4, adapter(chat).messages.size());

        // user_online: them leaves, and their rows lose the full ring
        them.socket.close(1000, "gone");
        waitFor(() -> {
            MessageViewHolder row = (MessageViewHolder) chat.dialogListRecyclerView.findViewHolderForAdapterPosition(2);
            return row != null && ((CircularProgressBar) row.itemView.findViewById(R.id.lc_user_offline_progress)).getProgress() < 100f;
        });

        // every queued frame was confirmed: a new socket of ours is sent nothing again
        Peer again = new Peer();
        again.token = me.token;
        again.confirms = false;
        again.connect();
        them.connect();
        // Once our new socket hears that them is online, the server has it among ours.
        again.next("user_online");
        them.send("send", me.id, "\"type\":1");
        String next = them.next("sent").get("id").getAsString();
        assertEquals(next, again.next("message").get("id").getAsString());
        for (JsonObject f : again.frames) {
            assertEquals("user_online", f.get("type").getAsString());
        }
        again.socket.close(1000, "done");
    }

    @Test
    public void readReceiptForShownMessage() throws Exception {
        connectApp();
        DialogActivity chat = openChat().get();
        waitFor(() -> adapter(chat).messages.size() == 1);
        them.send("send", me.id, "\"type\":1");
        String id = them.next("sent").get("id").getAsString();
        JsonObject update = them.next("message_update");
        assertEquals(id, update.get("id").getAsString());
        assertEquals(Message.STATUS_READ, update.get("status").getAsInt());
    }
}
