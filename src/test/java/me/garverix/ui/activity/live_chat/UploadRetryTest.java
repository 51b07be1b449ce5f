/*
 * Makes the app's media upload fail, be refused or hang by replacing UploadService's static
 * HTTP_STACK, and checks the try again and cancel controls on the message row. chatWithDrawingSent
 * sends a drawing into an open chat, and row waits until a view on that message's row exists.
 * Uploads run only when a test calls MediaSendTest.runUploads. The original stack is saved with
 * each test instance and put back after each test, so a replacement does not leak into later
 * tests.
 */
package me.garverix.ui.activity.live_chat;

import android.view.View;

import net.gotev.uploadservice.UploadService;
import net.gotev.uploadservice.http.HttpStack;
import net.gotev.uploadservice.http.impl.HurlStack;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;

import me.garverix.R;

import static org.junit.Assert.assertEquals;

/** A failed media upload shows "try again", which sends it again; cancel stops an upload. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UploadRetryTest extends ChatTest {
    private final HttpStack network = UploadService.HTTP_STACK;

    @After
    public void restoreNetwork() {
        UploadService.HTTP_STACK = network;
    }

    DialogActivity chatWithDrawingSent() throws Exception {
        // Shortens the upload library's wait before its first retry, so the retries of a failing
        // upload end quickly.
        UploadService.INITIAL_RETRY_WAIT_TIME = 1;
        // One message from them first gives the chat a history, which sets where our drawing's row
        // ends up.
        them.send("send", me.id, "\"type\":1");
        them.next("sent");
        connectApp();
        DialogActivity chat = openChat().get();
        // the history has come (their ping under the placeholder) before ours is added
        waitFor(() -> chat.dialogAdapter.messages.size() == 2);
        tap(chat.findViewById(R.id.painting_button));
        PaintingActivity painting = MediaSendTest.follow(chat, PaintingActivity.class);
        MediaSendTest.stroke(painting.findViewById(R.id.drawing_view));
        tap(painting.findViewById(R.id.done_button));
        return chat;
    }

    /** A view of our drawing's row (just above the ping placeholder), once it is shown. */
    static View row(DialogActivity chat, int id) throws Exception {
        // A one-element array lets the polling lambda hand out the view it found.
        View[] found = new View[1];
        waitFor(() -> {
            android.support.v7.widget.RecyclerView.ViewHolder h = chat.dialogListRecyclerView.findViewHolderForAdapterPosition(1);
            found[0] = h == null ? null : h.itemView.findViewById(id);
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void failedUploadShowsTryAgainWhichSendsIt() throws Exception {
        // Every connection attempt throws, so each try of the upload fails without reaching the
        // server.
        UploadService.HTTP_STACK = (method, url) -> {
            throw new IOException("no network");
        };
        DialogActivity chat = chatWithDrawingSent();
        View tryAgain = row(chat, R.id.lc_message_sending_try_again);
        waitFor(() -> {
            MediaSendTest.runUploads();
            return tryAgain.getVisibility() == View.VISIBLE;
        });

        // With the real stack back, the retry started by try again can reach the server.
        UploadService.HTTP_STACK = network;
        tap(tryAgain);
        waitFor(() -> {
            MediaSendTest.runUploads();
            return them.frames.stream().anyMatch(f -> f.get("type").getAsString().equals("message"));
        });
        assertEquals(4, them.next("message").getAsJsonObject("media").get("type").getAsInt());
    }

    @Test
    public void uploadRefusedByTheServerShowsTryAgain() throws Exception {
        // Real connections, but each to the upload URL with /refused appended, so the server's
        // answer, not the network, fails the upload.
        UploadService.HTTP_STACK = (method, url) -> new HurlStack().createNewConnection(method, url + "/refused");
        DialogActivity chat = chatWithDrawingSent();
        View tryAgain = row(chat, R.id.lc_message_sending_try_again);
        waitFor(() -> {
            MediaSendTest.runUploads();
            return tryAgain.getVisibility() == View.VISIBLE;
        });
    }

    @Test
    public void cancelStopsTheUpload() throws Exception {
        // connecting opens once the upload asks for a connection; hold keeps that upload thread
        // blocked until the test has tapped cancel.
        CountDownLatch connecting = new CountDownLatch(1);
        CountDownLatch hold = new CountDownLatch(1);
        UploadService.HTTP_STACK = (method, url) -> {
            connecting.countDown();
            try {
                hold.await();
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            return new HurlStack().createNewConnection(method, url);
        };
        DialogActivity chat = chatWithDrawingSent();
        View cancel = row(chat, R.id.cancel_upload_button);
        View tryAgain = row(chat, R.id.lc_message_sending_try_again);
        MediaSendTest.runUploads();
        waitFor(() -> connecting.getCount() == 0 && cancel.getVisibility() == View.VISIBLE);

        tap(cancel);
        // The blocked connection is let go only after cancel, so the cancel reaches a running
        // upload.
        hold.countDown();
        waitFor(() -> tryAgain.getVisibility() == View.VISIBLE && cancel.getVisibility() == View.GONE);
        // Only the earlier message from them is stored for me, so the cancelled drawing was never
        // sent.
        assertEquals(1, them.api("GET", "messages?user_id=" + me.id, null).getAsJsonArray("data").size());
    }
}
