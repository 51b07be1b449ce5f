/*
 * Drives the create tab's challenge flows against the test server: opening a challenge, showing an
 * open one, and closing one as failed with a text or as done with a photo shot or a gallery video
 * as proof. Open challenges are created either on the server directly or through the tile's kinds
 * pager and text screen. Proofs go through AddProveActivity, started for a result from the main
 * screen. After each close, closingPost checks the server's newest post and that no challenge
 * stays open. backFromProof then feeds the proof screen's result back to the main screen and
 * resumes it.
 */
package me.garverix;

import android.app.Activity;
import android.provider.MediaStore;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import me.garverix.ui.activity.AddProveActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Open a challenge, close it with a text and close it with a photo or video proof. */
public class ChallengeTest extends CreateTabBase {

    /** An open challenge on the server; the create tab's challenge tile then shows it. */
    private void openChallengeShown(int kind, String text) throws Exception {
        // With the challenge already open on the server, the tile opens the open-challenge screen.
        // The kind and text go straight into the query string.
        call("POST", "posts?type=3&challenge_type=" + kind + "&text=" + text + "&token=" + token, null);
        click(R.id.ib_challenge_create_fragment);
        waitFor(() -> main.findViewById(R.id.challenge_text_open_challenge) != null);
        assertEquals(text, ((TextView) main.findViewById(R.id.challenge_text_open_challenge)).getText().toString());
    }

    private JsonObject closingPost(boolean done) throws Exception {
        // Two posts, the opening one and the closing one; index 0 is read as the closing post.
        waitFor(() -> serverPosts().size() == 2);
        JsonObject post = serverPosts().get(0).getAsJsonObject();
        assertEquals(4, post.get("type").getAsInt());
        assertEquals(done, post.get("challenge_result").getAsBoolean());
        // The server must report no open challenge, seen as a response without an id.
        assertFalse("none is open", call("GET", "users/me/posts/open_challenge?token=" + token, null).has("id"));
        return post;
    }

    /** Done, a reason, then "add prove": the proof screen, as the main screen asked for it. */
    private ShadowActivity.IntentForResult askForProof(String reason) throws Exception {
        click(R.id.succes_btn_zone);
        click(R.id.btn_next_open_challenge);
        ((EditText) main.findViewById(R.id.challenge_text_close_challenge)).setText(reason);
        click(R.id.tv_add_prove_close_challenge);
        // Pausing and stopping the main screen mirrors it going behind the proof screen; the
        // shadow then gives back the intent it started for a result.
        screen.pause().stop();
        return shadowOf(main).getNextStartedActivityForResult();
    }

    /** The proof screen's result reaches the main screen, which closes the challenge screens. */
    private void backFromProof(ShadowActivity.IntentForResult request, AddProveActivity prove) throws Exception {
        // The proof screen must have finished before its result intent reaches the main screen
        // with RESULT_OK.
        assertTrue(prove.isFinishing());
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(prove).getResultIntent());
        // After resuming, the main screen must have dropped the open-challenge screen and be on
        // pager page 1.
        screen.restart().start().resume();
        waitFor2();
        assertNull(main.findViewById(R.id.fl_open_challenge));
        assertEquals(1, main.viewPager.getCurrentItem());
    }

    /** The challenge tile with none open: the kinds, one page on from spirit (body), a text, done. */
    private void openBodyChallenge(String text) throws Exception {
        click(R.id.ib_challenge_create_fragment);
        waitFor(() -> main.findViewById(R.id.vp_challenge) != null);
        // The swipe turns the kinds pager by one page, which the opening test then expects as
        // challenge_type 3.
        swipe(main.findViewById(R.id.vp_challenge), 0, -300);
        click(R.id.btn_next_change_chellenge);
        ((EditText) main.findViewById(R.id.et_chellenge_create)).setText(text);
        click(R.id.btn_done_challenge_create);
        // The service started by done sends the post; one post on the server confirms it went out.
        runStartedService();
        waitFor(() -> serverPosts().size() == 1);
    }

    @Test
    public void openBodyChallenge() throws Exception {
        openBodyChallenge("run ten km");
        JsonObject post = serverPosts().get(0).getAsJsonObject();
        assertEquals(3, post.get("type").getAsInt());
        assertEquals(3, post.get("challenge_type").getAsInt());
        assertEquals("run ten km", post.get("text").getAsString());
        // The server's open challenge must be this very post.
        assertEquals(post.get("id"), call("GET", "users/me/posts/open_challenge?token=" + token, null).get("id"));
    }

    @Test
    public void openChallengeKeptShowsWhenTheServerCannotBeAsked() throws Exception {
        openBodyChallenge("climb");
        // With the stored token replaced, the server refuses the tile's lookup, so the text shown
        // has to come from what the app kept when the challenge was opened.
        main.getSharedPreferences("wawe_preferences", 0).edit().putString("token", "revoked").commit();
        swipe(main.viewPager, -300, 0);
        click(R.id.ib_challenge_create_fragment);
        waitFor(() -> main.findViewById(R.id.challenge_text_open_challenge) != null);
        assertEquals("climb", ((TextView) main.findViewById(R.id.challenge_text_open_challenge)).getText().toString());
    }

    @Test
    public void closeChallengeAsFailedWithText() throws Exception {
        openChallengeShown(2, "juggle");
        // Without a press on the done zone the close counts as failed, which closingPost(false)
        // checks in challenge_result.
        click(R.id.btn_next_open_challenge);
        type(main.findViewById(R.id.challenge_text_close_challenge), "dropped the balls");
        click(R.id.btn_done_close_challenge);
        runStartedService();
        JsonObject post = closingPost(false);
        assertEquals(2, post.get("challenge_type").getAsInt());
        assertEquals("dropped the balls", post.get("text").getAsString());
    }

    @Test
    public void closeChallengeAsDoneWithPhotoProof() throws Exception {
        openChallengeShown(1, "read");
        ShadowActivity.IntentForResult request = askForProof("finished it");
        // The main screen asked for the proof with request code 2.
        assertEquals(2, request.requestCode);
        // The proof screen is built from the recorded intent, as the system would launch it for
        // the main screen.
        AddProveActivity prove = Robolectric.buildActivity(AddProveActivity.class, request.intent).setup().get();
        tap(prove.findViewById(R.id.shot_btn_add_prove));
        waitFor2();
        tap(prove.findViewById(R.id.done_btn_add_prove));
        // The closing upload is started from the proof screen, so the started service is run from
        // there.
        runStartedService(prove);
        JsonObject post = closingPost(true);
        assertEquals("finished it", post.get("text").getAsString());
        assertTrue(post.has("image"));
        backFromProof(request, prove);
    }

    @Test
    public void closeChallengeAsDoneWithVideoFromGallery() throws Exception {
        File clip = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "proof.mp4");
        clip.getParentFile().mkdirs();
        // Written to DCIM and registered as a video before the proof screen opens, so its gallery
        // lists this one clip.
        FfmpegRetriever.phoneClip(clip, 4);
        MediaStoreProvider.add(clip, MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
        openChallengeShown(3, "swim");
        ShadowActivity.IntentForResult request = askForProof("swam a mile");
        AddProveActivity prove = Robolectric.buildActivity(AddProveActivity.class, request.intent).setup().get();
        RecyclerView gallery = prove.findViewById(R.id.add_prove_galery_recycler_view);
        waitFor(() -> gallery.getChildCount() == 1);
        tap(gallery.getChildAt(0));
        tap(prove.findViewById(R.id.next_btn_add_prove));
        // The next_btn view appears only after the clip is chosen, so it is waited for before the
        // tap.
        waitFor(() -> prove.findViewById(R.id.next_btn) != null);
        tap(prove.findViewById(R.id.next_btn));
        runStartedService(prove);
        JsonObject post = closingPost(true);
        assertEquals("swam a mile", post.get("text").getAsString());
        backFromProof(request, prove);
    }
}
