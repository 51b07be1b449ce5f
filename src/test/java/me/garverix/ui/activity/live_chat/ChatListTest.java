/*
 * Checks the chat tab of ZentraleActivity against live server state. Them sends me a message
 * before the screen opens. The tab's single row must then show them's nickname and an unread
 * badge. The row's offline ring must follow them's socket as it goes away, comes back and goes
 * again.
 */
package me.garverix.ui.activity.live_chat;

import android.Manifest;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import me.garverix.R;
import me.garverix.ui.activity.ZentraleActivity;
import me.garverix.ui.adapters.contacts.holder.ContactViewHolder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The chat tab lists the contacts with their last message and online state. */
public class ChatListTest extends ChatTest {

    static float ring(RecyclerView grid) {
        // Reads the progress of the first row's offline ring; the test treats 100 as online.
        return ((ContactViewHolder) grid.getChildViewHolder(grid.getChildAt(0))).offlineProgress.getProgress();
    }

    @Test
    public void chatListShowsContactWithLastMessageAndPresence() throws Exception {
        them.send("send", me.id, "\"type\":1");
        // Waiting for the server's sent frame makes sure the message exists before the list loads.
        them.next("sent");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_CONTACTS);
        ActivityController<ZentraleActivity> screen = Robolectric.buildActivity(ZentraleActivity.class).setup().visible();
        ZentraleActivity main = screen.get();
        // The pager is swiped sideways to bring the chat list into view.
        swipe(main.viewPager, 300, 0);
        RecyclerView grid = main.findViewById(R.id.list_of_chats);
        waitFor(() -> grid.getChildCount() == 1);
        ContactViewHolder row = (ContactViewHolder) grid.getChildViewHolder(grid.getChildAt(0));
        assertEquals("THEO", row.nicknameView.getText().toString().substring(0, 4));
        // an unread ping from them: the ping icon with the unread badge
        View badge = row.lastMessageTypeContainer.findViewById(R.id.last_message_read_icon);
        assertEquals(View.VISIBLE, badge.getVisibility());

        // presence: them comes back online (full ring), then leaves (the ring drains)
        them.socket.close(1000, "away");
        // The server must see them offline first, so the reconnect below is a real change of
        // state.
        waitFor(() -> !them.user().online);
        them.connect();
        waitFor(() -> ring(grid) == 100f);
        them.socket.close(1000, "gone");
        waitFor(() -> ring(grid) < 100f);
        screen.pause().stop().destroy();
    }
}
