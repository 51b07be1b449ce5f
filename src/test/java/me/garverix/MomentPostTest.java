/*
 * Posts moments from the create tab's camera screen and follows them to the server and the flow.
 * Helpers in the base class click views, run the upload service the app started, and read the
 * server's posts. Each test shoots a photo or video, adds a caption and perhaps a place, and
 * confirms the preview. It then runs the service and checks the server's post and the flow's
 * second item.
 */
package me.garverix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A moment from the camera screen and its upload as the flow shows it. */
public class MomentPostTest extends CreateTabBase {

    /** The camera screen: a tap takes a photo, then the caption and its preview. */
    private void photoWithCaption(String caption) {
        click(R.id.fl_moments_create_fragment);
        shootWithCaption(caption);
    }

    private void shootWithCaption(String caption) {
        click(R.id.btnShot);
        // The first Next leaves the shot for the caption field; the second moves on to the
        // preview.
        click(R.id.btnImageNext);
        ((EditText) main.findViewById(R.id.et_create_moment_text)).setText(caption);
        click(R.id.btnImageNext);
    }

    @Test
    public void postPhotoMomentWithCaptionAndPlace() throws Exception {
        String place = server.addPlace("Harbour Cafe", "cafe", 35.68, 139.69);
        photoWithCaption("sunny day");
        click(R.id.add_location_container);
        // The one place was added at exactly these coordinates, and the picker must list it alone.
        arriveAt(35.68, 139.69);
        RecyclerView places = main.findViewById(R.id.rv_location_selection);
        waitFor(() -> places.getAdapter().getItemCount() == 1 && places.getChildCount() == 1);
        tap(places.getChildAt(0));
        waitFor(() -> main.findViewById(R.id.rv_location_selection) == null);
        // Leaving the picker stops the phone's location updates.
        assertTrue(shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).getLocationUpdateListeners().isEmpty());
        // The picker shows the chosen place's name in capitals.
        assertEquals("HARBOUR CAFE", ((TextView) main.findViewById(R.id.moment_location_name)).getText().toString());
        click(R.id.btn_done_moment_preview);
        assertNull("the camera screen is closed", main.findViewById(R.id.btnShot));
        assertEquals("the flow shows", 1, main.viewPager.getCurrentItem());

        // The upload happens in the service the done tap started, so the server is checked only
        // after running it.
        runStartedService();
        waitFor(() -> serverPosts().size() == 1);
        JsonObject post = serverPosts().get(0).getAsJsonObject();
        assertEquals(1, post.get("type").getAsInt());
        assertEquals("sunny day", post.get("text").getAsString());
        assertEquals(place, post.getAsJsonObject("place").get("id").getAsString());
        assertTrue(post.has("image"));
        // The new post must reach position 1 of the flow, after its leading item.
        waitFor(() -> flow().size() > 1 && post.get("id").getAsString().equals(flow().get(1).id));
    }

    @Test
    public void postSelfieMoment() throws Exception {
        click(R.id.fl_moments_create_fragment);
        click(R.id.selfie_off_btn_moment);
        shootWithCaption("me");
        waitFor(() -> main.findViewById(R.id.btn_done_moment_preview) != null);
        click(R.id.btn_done_moment_preview);
        runStartedService();
        waitFor(() -> serverPosts().size() == 1);
        assertTrue(serverPosts().get(0).getAsJsonObject().has("image"));
    }

    @Test
    public void postVideoMomentRecordedByLongPress() throws Exception {
        click(R.id.fl_moments_create_fragment);
        View shot = main.findViewById(R.id.btnShot);
        // A long press starts recording; 1.5 s of wall-clock time passes before the finger-up
        // event ends it.
        shot.performLongClick();
        long until = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > until);
        shot.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        click(R.id.btnImageNext);
        ((EditText) main.findViewById(R.id.et_create_moment_text)).setText("a clip");
        click(R.id.btnImageNext);
        waitFor(() -> main.findViewById(R.id.btn_done_moment_preview) != null);
        click(R.id.btn_done_moment_preview);

        runStartedService();
        waitFor(() -> serverPosts().size() == 1);
        JsonObject post = serverPosts().get(0).getAsJsonObject();
        assertEquals("a clip", post.get("text").getAsString());
        assertTrue(post.has("image"));
        // ffprobe prints the first video stream's width and height as "w,h"; a 480x480 clip gives
        // "480,480", so the two parts must match.
        String[] size = new String(FfmpegRetriever.run("ffprobe", "-v", "error", "-select_streams", "v:0",
                "-show_entries", "stream=width,height", "-of", "csv=p=0", post.get("video").getAsString())).trim().split(",");
        assertEquals("the clip is cropped square", size[0], size[1]);
    }

    @Test
    public void uploadShowsPlaceholderAndProgressThenThePost() throws Exception {
        List<String> seen = new ArrayList<>();
        main.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Records each broadcast's message together with the type of the flow's item 1 at
                // that moment.
                seen.add(intent.getStringExtra("upload_message") + ":" + flow().get(1).type);
            }
        }, new IntentFilter("me.garverix.ui.fragments.mainFragments.FlowFragment"));
        List<Integer> progress = new ArrayList<>();
        // Collects every value the counter bus emits during the upload.
        WaweApp.getAppComponent().getCounterBus().counter.subscribe(progress::add);
        photoWithCaption("in progress");
        waitFor(() -> main.findViewById(R.id.btn_done_moment_preview) != null);
        click(R.id.btn_done_moment_preview);
        runStartedService();
        waitFor(() -> seen.size() == 2);
        // Type 8 is the placeholder shown while the upload runs; once it completes, the real type
        // 1 post holds position 1.
        assertEquals("[upload_started:8, upload_comleted:1]", seen.toString());
        assertTrue("progress is reported", progress.size() > 1);
        assertEquals(serverPosts().get(0).getAsJsonObject().get("id").getAsString(), flow().get(1).id);
    }

    @Test
    public void failedUploadDropsThePlaceholder() throws Exception {
        List<String> seen = new ArrayList<>();
        main.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                seen.add(intent.getStringExtra("upload_message"));
            }
        }, new IntentFilter("me.garverix.ui.fragments.mainFragments.FlowFragment"));
        photoWithCaption("never sent");
        waitFor(() -> main.findViewById(R.id.btn_done_moment_preview) != null);
        click(R.id.btn_done_moment_preview);
        // The token is replaced after the preview is confirmed but before the service runs, so
        // only the upload meets the refused token.
        main.getSharedPreferences("wawe_preferences", 0).edit().putString("token", "revoked").commit();
        runStartedService();
        waitFor(() -> seen.contains("upload_error"));
        // type is a boxed Integer that may be missing, so it is checked for null before it is
        // compared with 8.
        assertFalse(flow().stream().anyMatch(p -> p.type != null && p.type == 8));
        // Counted with the real token, which still works, so zero means nothing reached the
        // server.
        assertEquals(0, serverPostsWith(token).size());
    }
}
