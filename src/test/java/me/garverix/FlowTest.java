/*
 * Drives the flow screen against the server. Users and posts are made over REST, the screen is
 * opened through openFlow, and each test then taps, scrolls or swipes. After each step it waits
 * for the list or the server to change. The tests cover each post type's view holder, paging and
 * pull-to-refresh, reactions, a held page racing a new start, chat bubbles from a web socket, and
 * the error and empty views.
 */
package me.garverix;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketFactory;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import me.garverix.capture.UserPostsRepository;
import me.garverix.services.network_service.models.contacts.User;
import me.garverix.ui.activity.live_chat.DialogActivity;
import me.garverix.ui.adapters.flow.post.PostViewHolder;
import me.garverix.ui.adapters.flow2.ArtHolder;
import me.garverix.ui.adapters.flow2.ChallengeViewHolder2;
import me.garverix.ui.adapters.flow2.ImageViewHolder;
import me.garverix.ui.adapters.flow2.PlaceMapHolder;
import me.garverix.ui.adapters.flow2.VideoChallengeViewHolder;
import me.garverix.ui.adapters.flow2.VideoMomentViewHolder;
import me.garverix.ui.fragments.zentralefragments.FlowFragment;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The flow feed, reactions and chat bubbles. */
public class FlowTest extends FlowAppTest {

    @Test
    public void browseFlowOfEveryPostType() throws Exception {
        JsonObject anna = signUp("anna");
        JsonObject bob = signUp("bob");
        follow(anna, bob);
        // Seventeen of Anna's own posts plus six of Bob's make 23, more than a first page holds.
        for (int i = 0; i < 17; i++) {
            post(anna, "type=1", "text=old " + i, "image=@png");
        }
        String place = server.addPlace("Cafe", "food", 52.5, 13.4);
        post(bob, "type=5", "image=@png");
        post(bob, "type=3", "challenge_type=2", "text=run");
        post(bob, "type=4", "challenge_result=true", "image=@png");
        post(bob, "type=2", "place=" + place, "image=@png");
        post(bob, "type=1", "image=@png", "video=@png");
        String newest = post(bob, "type=1", "text=hello", "image=@png");
        FlowFragment flow = openFlow(anna);
        RecyclerView list = shownFirst(flow, newest);
        // 21 is one leading item plus a first page of 20 of the 23 posts.
        assertEquals(21, list.getAdapter().getItemCount());
        // Expected holders for positions 1 to 6, newest first, so in the reverse of the order Bob
        // posted: plain image, image with video, place, challenge result, challenge, and type 5.
        Class<?>[] types = {ImageViewHolder.class, VideoMomentViewHolder.class, PlaceMapHolder.class,
                VideoChallengeViewHolder.class, ChallengeViewHolder2.class, ArtHolder.class};
        for (int i = 0; i < types.length; i++) {
            list.scrollToPosition(i + 1);
            int pos = i + 1;
            waitFor(() -> list.findViewHolderForAdapterPosition(pos) != null);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(pos);
            assertEquals(types[i], holder.getClass());
            assertEquals(bob.get("nickname").getAsString(), text(list, pos, R.id.user_nick_name_in_post));
        }
        list.scrollToPosition(20);
        // Scrolling near the end loads the next page: 24 is the leading item plus all 23 posts,
        // and the oldest, "old 0", ends at position 23.
        waitFor(() -> list.getAdapter().getItemCount() == 24);
        list.scrollToPosition(23);
        waitFor(() -> list.findViewHolderForAdapterPosition(23) != null);
        assertEquals("old 0", text(list, 23, R.id.flow_post_text));

        post(bob, "type=1", "text=fresh", "image=@png");
        list.scrollToPosition(0);
        // The list is brought to its very top first, so the downward swipe lands on the
        // pull-to-refresh view rather than scrolling the list.
        waitFor(() -> !list.canScrollVertically(-1));
        View pull = flow.getView().findViewById(R.id.flow_pull_to_refresh);
        swipe(pull, 0, 350);
        // The refresh replaces the long list with a new first page: 21 items again, with "fresh",
        // posted after opening, at position 1.
        waitFor(() -> list.getAdapter().getItemCount() == 21 && list.findViewHolderForAdapterPosition(1) != null
                && "fresh".equals(text(list, 1, R.id.flow_post_text)));

        // The broadcast action and extras an upload sends; an "upload_started" message puts a
        // placeholder PostViewHolder at position 1.
        main.sendBroadcast(new Intent("me.garverix.ui.fragments.mainFragments.FlowFragment")
                .putExtra("upload_message", "upload_started").putExtra("ratio_flag", "1X1"));
        waitFor(() -> list.findViewHolderForAdapterPosition(1) instanceof PostViewHolder);
    }

    @Test
    public void reactToPost() throws Exception {
        JsonObject anna = signUp("anna");
        String id = post(anna, "type=1", "text=like me", "image=@png");
        RecyclerView list = shownFirst(openFlow(anna), id);
        View item = list.findViewHolderForAdapterPosition(1).itemView;
        tap(item);
        tap(item.findViewById(R.id.triangle_like_btn));
        // The server is polled until it counts the reaction, and only then is the screen read.
        waitFor(() -> call("GET", "posts/" + id + "?token=" + token).get("triangle_count").getAsInt() == 1);
        assertEquals("1", text(list, 1, R.id.first_like_count));
        tap(item.findViewById(R.id.oval_like_btn));
        waitFor(() -> call("GET", "posts/" + id + "?token=" + token).get("circle_count").getAsInt() == 1);
        // The oval reaction replaces the triangle one on the server, so triangle_count falls back
        // to 0.
        assertEquals(0, call("GET", "posts/" + id + "?token=" + token).get("triangle_count").getAsInt());
        tap(item.findViewById(R.id.oval_like_btn));
        // The second oval tap is checked only on screen, straight after the tap, with no wait.
        assertEquals("0", text(list, 1, R.id.first_like_count));
    }

    /**
     * The app started again first shows the page it still holds, and asks for the page after that
     * short one; the new start's own page, landing before the answer, takes its place.
     */
    @Test
    public void startPageLandingDuringLoadMoreReplacesTheFlow() throws Exception {
        JsonObject bob = signUp("bob");
        String older = post(bob, "type=1", "text=older", "image=@png");
        JsonObject anna = signUp("anna");
        String mine = post(anna, "type=1", "text=mine", "image=@png");
        // With Bob's token stored, the app-wide repository loads Bob's feed of just his one post;
        // this is the page the new start finds already held.
        RuntimeEnvironment.application.getSharedPreferences("wawe_preferences", 0).edit()
                .putString("token", bob.get("token").getAsString()).commit();
        UserPostsRepository feed = WaweApp.getAppComponent().getUserPostsRepository();
        feed.loadUserPosts(null);
        waitFor(() -> feed.getUserPostsState().getValue().posts.size() == 1
                && older.equals(feed.getUserPostsState().getValue().posts.get(0).id));
        // The requests wait until released, in the order they were made.
        TestScheduler requests = new TestScheduler();
        // Every task scheduled on Schedulers.newThread() now goes to the test scheduler and waits
        // there until triggerActions releases it.
        RxJavaHooks.setOnNewThreadScheduler(scheduler -> requests);
        FlowFragment flow;
        try {
            flow = openFlow(anna);
            RecyclerView list = flow.getView().findViewById(R.id.flow_recycler_view);
            waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
            requests.triggerActions();
        } finally {
            // Reset in finally, so the hook never leaks into later tests, even when the steps
            // above fail.
            RxJavaHooks.reset();
        }
        // Once the released requests answer, Anna's own page must have replaced Bob's.
        shownFirst(flow, mine);
    }

    @Test
    public void chatMessageBubbleOpensChat() throws Exception {
        JsonObject anna = signUp("anna");
        JsonObject bob = signUp("bob");
        FlowFragment flow = openFlow(anna);
        WebSocket socket = new WebSocketFactory().createSocket(server.baseUrl().replace("http", "ws")
                + "/api/v1/ws?token=" + bob.get("token").getAsString()).connect();
        // Bob sends Anna a chat message over his own socket; its arrival adds a bubble to the
        // flow's notification view.
        socket.sendText("{\"type\":\"send\",\"uuid\":\"u1\",\"data\":{\"to\":\"" + id(anna) + "\",\"type\":1}}");
        ViewGroup bubbles = flow.getView().findViewById(R.id.flow_notification_view);
        waitFor(() -> bubbles.getChildCount() > 0);
        socket.disconnect();
        // The newest bubble is the last child; tapping it must open DialogActivity with Bob as the
        // user.
        tap(bubbles.getChildAt(bubbles.getChildCount() - 1));
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(DialogActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(id(bob), ((User) chat.getSerializableExtra("user")).userId);
    }

    @Test
    public void emptyOrFailedFlowShowsItsView() throws Exception {
        JsonObject anna = signUp("anna");
        String good = anna.get("token").getAsString();
        // The stored profile carries a token the server refuses, so the first load fails and shows
        // the no-internet view.
        anna.addProperty("token", "expired");
        FlowFragment flow = openFlow(anna);
        waitFor(() -> flow.getView().findViewWithTag("no_internet_view") != null);
        // The working token is put back before retrying, so the tap on the error view loads again
        // and now succeeds.
        RuntimeEnvironment.application.getSharedPreferences("wawe_preferences", 0).edit().putString("token", good).commit();
        tap(flow.getView().findViewWithTag("no_internet_view"));
        // Anna has no posts and follows nobody, so the successful load is empty.
        waitFor(() -> flow.getView().findViewWithTag("empty_flow_view") != null);
        assertNull(flow.getView().findViewWithTag("no_internet_view"));
        tap(flow.getView().findViewWithTag("empty_flow_view"));
        assertTrue(flow.getView().findViewById(R.id.search_panel_text).hasFocus());
    }

    static String text(RecyclerView list, int position, int id) {
        // The holder at this position must be bound, or this throws; callers wait for it first.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }
}
