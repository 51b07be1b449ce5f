package me.garverix.ui.activity.live_chat;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;


import org.junit.Test;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import me.garverix.R;
import me.garverix.WaweApp;
import me.garverix.live_chat.models.Contact;
import me.garverix.live_chat.models.Message;
import me.garverix.ui.adapters.chat.MessagesAdapter;
import me.garverix.ui.adapters.chat.holders.LocationMessageHolder;
import me.garverix.ui.adapters.chat.holders.MessageViewHolder;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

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

    /** Them sends a place whose picture is all of one colour. */
    private void placeFromThem(int rgb) throws Exception {
        BufferedImage picture = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 40; x++) {
            for (int y = 0; y < 40; y++) {
                picture.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(picture, "png", png);
        String media = them.api("POST", "media?type=1", new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("image", "place.png", RequestBody.create(MediaType.parse("image/png"), png.toByteArray()))
                .build()).get("id").getAsString();
        them.send("send", me.id, "\"type\":4,\"media\":\"" + media + "\",\"lat\":52.5,\"long\":13.4");
        them.next("sent");
    }

    /** The colour at the middle of the place picture that the row shows. */
    private static int placeColour(RecyclerView list, int position) {
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        if (!(row instanceof LocationMessageHolder)) {
            return 0;
        }
        View picture = ((LocationMessageHolder) row).imageView;
        if (picture.getWidth() == 0 || picture.getHeight() == 0) {
            return 0;
        }
        Bitmap shown = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888);
        picture.draw(new Canvas(shown));
        return shown.getPixel(picture.getWidth() / 2, picture.getHeight() / 2) & 0xffffff;
    }

    @Test
    public void placesKeepTheirOwnPicturesWhileScrolling() throws Exception {
        placeFromThem(0xff0000);
        for (int i = 0; i < 15; i++) {
            them.send("send", me.id, "\"type\":1");
            them.next("sent");
        }
        placeFromThem(0x0000ff);
        DialogActivity chat = openChat().get();
        RecyclerView list = chat.dialogListRecyclerView;
        waitFor(() -> adapter(chat).messages.size() == 18 && placeColour(list, 1) == 0x0000ff);
        // scrolled up to, the oldest place shows its own picture in a row that the list hands on
        waitFor(() -> {
            list.scrollBy(0, -200);
            return placeColour(list, 17) == 0xff0000;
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
