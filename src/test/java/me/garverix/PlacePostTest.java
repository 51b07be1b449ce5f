/*
 * Drives the create tab through posting a place. The test server gets a place at a spot, the test
 * arrives there, picks the single place offered, adds a note and confirms. It then runs the
 * service that was started, checks the one post the server receives, and checks where that post
 * lands in the flow.
 */
package me.garverix;

import android.content.Context;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A place with a note and its map, posted from the pin. */
public class PlacePostTest extends CreateTabBase {

    @Test
    public void postPlaceWithNoteAndMapSnapshot() throws Exception {
        // place holds the server's id for the seeded place, which is compared below with the place
        // id in the post.
        String place = server.addPlace("Old Harbour", "museum", 48.85, 2.35);
        click(R.id.ib_pin_create_fragment);
        click(R.id.add_location_icon);
        arriveAt(48.85, 2.35);
        RecyclerView places = main.findViewById(R.id.rv_location_selection);
        // Both counts must be 1: the adapter offers only the seeded place and its row is laid out,
        // so child 0 is that place.
        waitFor(() -> places.getAdapter().getItemCount() == 1 && places.getChildCount() == 1);
        tap(places.getChildAt(0));
        waitFor(() -> main.findViewById(R.id.location_info_text) != null);
        ((EditText) main.findViewById(R.id.location_info_text)).setText("great view");
        click(R.id.btn_done_add_location_info);
        // The place picker, gone, no longer takes the phone's location.
        assertTrue(shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).getLocationUpdateListeners().isEmpty());
        // Runs the service that Done started, so that the post reaches the server.
        runStartedService();
        waitFor(() -> serverPosts().size() == 1);
        JsonObject post = serverPosts().get(0).getAsJsonObject();
        // Type 2 is what a place post is sent as here.
        assertEquals(2, post.get("type").getAsInt());
        assertEquals("great view", post.get("text").getAsString());
        assertEquals(place, post.getAsJsonObject("place").get("id").getAsString());
        assertTrue("the map snapshot is sent", post.has("image"));
        // Index 1, not 0: the new post must appear as the second item of the flow.
        waitFor(() -> flow().size() > 1 && post.get("id").getAsString().equals(flow().get(1).id));
    }
}
