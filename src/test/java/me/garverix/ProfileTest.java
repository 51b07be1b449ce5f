/*
 * Tests profile screens of the signed-in user and of others. It covers how each screen is reached,
 * the posts grid with its header row, and deleting and restoring posts, with deletions sent on
 * leaving. It also covers the feedback list with its new-feedback dot, and an unknown user id.
 * Users, posts and reactions are set up on the test server before signing in. In these tests the
 * grid's row count is the header plus one row per post, with the newest post first after the
 * header.
 */
package me.garverix;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import me.garverix.services.network_service.models.contacts.User;
import me.garverix.services.network_service.models.posts.Post;
import me.garverix.ui.activity.LaunchActivity;
import me.garverix.ui.activity.ProfileActivity;
import me.garverix.ui.activity.ZentraleActivity;
import me.garverix.ui.adapters.flow.FlowAdapter;
import me.garverix.ui.adapters.post.PostAdapter;
import me.garverix.ui.fragments.args.FragmentArgs;
import me.garverix.ui.fragments.args.PostCommentsFragment;
import me.garverix.ui.views.flow.BottomMenu;
import me.garverix.ui.views.info_views.NoInternetView;

import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Profiles, their posts grid, my feedback and its new-feedback dot. */
public class ProfileTest extends SignedInTest {

    @Test
    public void ownProfileFromFlowMenu() throws Exception {
        String token = newUser("owner");
        newPost(token, "one");
        String two = newPost(token, "two");
        User me = signIn(token);
        // The intent that LaunchActivity starts is reused to open the main screen.
        Intent start = shadowOf(Robolectric.buildActivity(LaunchActivity.class).setup().get()).getNextStartedActivity();
        org.robolectric.android.controller.ActivityController<ZentraleActivity> screen = Robolectric.buildActivity(ZentraleActivity.class, start).setup();
        ZentraleActivity main = screen.get();
        // The feed stream is shared by all screens and may still hold another user's page.
        waitFor(() -> main.findViewById(R.id.flow_recycler_view) != null && ((FlowAdapter) ((RecyclerView)
                main.findViewById(R.id.flow_recycler_view)).getAdapter()).items.stream().anyMatch(p -> two.equals(p.id)));
        // The third menu item leads to the own profile; the started intent is checked below.
        tap(((BottomMenu) main.findViewById(R.id.flow_bottom_menu)).getChildAt(2));
        Intent next = shadowOf(main).getNextStartedActivity();
        // Closed, so that its flow stops listening to the feed that all tests share.
        screen.pause().stop().destroy();
        // The profile receives the current user as a serialized extra.
        assertEquals(me.userId, ((User) next.getSerializableExtra("user")).userId);
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, next).setup().get();
        // 3 is the header plus the two posts.
        RecyclerView grid = grid(profile, 3);
        assertEquals("Ann Owner", ((TextView) grid.getChildAt(0).findViewById(R.id.user_first_and_last_names)).getText().toString());
    }

    @Test
    public void otherUsersProfileById() throws Exception {
        String other = newUser("other");
        newPost(other, "hello");
        signIn(newUser("viewer"));
        // Another user's profile is opened by id alone, without a User object.
        Intent intent = new Intent().putExtra("user_id", user(other).userId);
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
        // 2 is the header plus the one post.
        RecyclerView grid = grid(profile, 2);
        assertEquals("Ann Other", ((TextView) grid.getChildAt(0).findViewById(R.id.user_first_and_last_names)).getText().toString());
    }

    @Test
    public void deleteOwnPostOnLeaving() throws Exception {
        String token = newUser("deleter");
        String older = newPost(token, "older");
        String newer = newPost(token, "newer");
        User me = signIn(token);
        ProfileActivity profile = ownProfile(me);
        RecyclerView grid = grid(profile, 3);
        // Row 1 holds the newest post.
        waitDrawn(() -> newer.equals(((PostAdapter) grid.getAdapter()).items.get(1).id));
        // A long press shows the row's delete button.
        grid.getChildAt(1).performLongClick();
        tap(grid.getChildAt(1).findViewById(R.id.post_delete_btn));
        // Leaving the profile sends the deletion, so the server is polled afterwards.
        tap(profile.findViewById(R.id.profile_btn_back));
        waitFor(() -> call("GET", "users/" + me.userId + "/posts?token=" + token, null).getAsJsonArray("data").size() == 1);
        JsonArray left = call("GET", "users/" + me.userId + "/posts?token=" + token, null).getAsJsonArray("data");
        assertEquals(older, left.get(0).getAsJsonObject().get("id").getAsString());
        assertTrue(profile.isFinishing());
    }

    @Test
    public void myFeedbackOpensPostAndUser() throws Exception {
        String token = newUser("poster");
        String post = newPost(token, "art");
        String fan = newUser("fan");
        // The fan comments before the owner signs in, so the comment is already there when the
        // profile opens.
        call("POST", "posts/" + post + "/comments?text=nice&token=" + fan, RequestBody.create(null, new byte[0]));
        User me = signIn(token);
        ProfileActivity profile = ownProfile(me);
        View header = grid(profile, 2).getChildAt(0);
        View dot = header.findViewById(R.id.profile_feedback_status_view);
        // The header's dot lights when new feedback comes over the chat socket.
        WaweApp.getAppComponent().getChatService().onStart();
        // The server reports the owner online once the socket is up; only after that is the like
        // sent.
        waitFor(() -> call("GET", "users/" + me.userId + "?token=" + fan, null).get("online").getAsBoolean());
        // The existing comment alone does not light the dot.
        assertFalse(dot.isShown());
        // The like is sent while the socket is open.
        call("POST", "posts/" + post + "/like?type=1&token=" + fan, RequestBody.create(null, new byte[0]));
        // The height must also be above zero, so the dot is laid out and not only visible.
        waitDrawn(() -> dot.isShown() && dot.getHeight() > 0);
        WaweApp.getAppComponent().getChatService().onStop();
        tap(header.findViewById(R.id.my_feedback_btn));
        // Opening the feedback clears the dot at once; INVISIBLE keeps its space in the layout.
        assertEquals(View.INVISIBLE, dot.getVisibility());
        waitDrawn(() -> profile.findViewById(R.id.feedback_recyclerView) != null);
        RecyclerView list = profile.findViewById(R.id.feedback_recyclerView);
        // A spacer row, then the like and the comment.
        waitDrawn(() -> list.getChildCount() == 3);
        // The user name in row 1 opens the fan's profile.
        tap(list.getChildAt(1).findViewById(R.id.feedback_post_user));
        Intent next = shadowOf(profile).getNextStartedActivity();
        assertEquals(user(fan).userId, ((User) next.getSerializableExtra("user")).userId);
        // The first child of row 2's container opens the post.
        tap(((ViewGroup) list.getChildAt(2).findViewById(R.id.feedback_container)).getChildAt(0));
        // Commits the fragment change now so the fragment can be looked up.
        profile.getSupportFragmentManager().executePendingTransactions();
        PostCommentsFragment comments = (PostCommentsFragment) profile.getSupportFragmentManager()
                .findFragmentById(R.id.profile_fragment_container);
        assertEquals(post, ((Post) comments.getArguments().getSerializable(FragmentArgs.getPostKey())).id);
        // Back from the post, the list is made anew and shows the feedback again.
        profile.onBackPressed();
        // Polls until the recycler view is a new instance.
        waitDrawn(() -> profile.findViewById(R.id.feedback_recyclerView) != list);
        RecyclerView again = profile.findViewById(R.id.feedback_recyclerView);
        waitDrawn(() -> again.getChildCount() == 3);
        // The rebuilt list has stopped showing its loading spinner.
        assertFalse(profile.getSupportFragmentManager().findFragmentById(R.id.profile_fragment_container).getView()
                .findViewById(R.id.progress_bar).isShown());
    }

    @Test
    public void restoredPostIsKept() throws Exception {
        String token = newUser("keeper");
        String kept = newPost(token, "kept");
        String gone = newPost(token, "gone");
        User me = signIn(token);
        ProfileActivity profile = ownProfile(me);
        RecyclerView grid = grid(profile, 3);
        // Row 1 is gone, the newer post, and row 2 is kept. Both are marked for deletion, then
        // kept is restored.
        grid.getChildAt(1).performLongClick();
        tap(grid.getChildAt(1).findViewById(R.id.post_delete_btn));
        grid.getChildAt(2).performLongClick();
        tap(grid.getChildAt(2).findViewById(R.id.post_delete_btn));
        tap(grid.getChildAt(2).findViewById(R.id.post_restore_btn));
        // Deletion runs on leaving, and its end is logged under the tag PostDeleting.
        tap(profile.findViewById(R.id.profile_btn_back));
        waitFor(() -> ShadowLog.getLogsForTag("PostDeleting").stream().anyMatch(l -> l.msg.equals("Post deleting complete")));
        JsonArray left = call("GET", "users/" + me.userId + "/posts?token=" + token, null).getAsJsonArray("data");
        // Only the post that was not restored was deleted.
        assertEquals(1, left.size());
        assertEquals(kept, left.get(0).getAsJsonObject().get("id").getAsString());
    }

    @Test
    public void unknownProfileShowsErrorView() throws Exception {
        signIn(newUser("seeker"));
        // An id the server does not know.
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class,
                new Intent().putExtra("user_id", "no-such-user")).setup().get();
        ViewGroup main = profile.findViewById(R.id.profile_main_container);
        // The error view is expected third from the end of the main container's children.
        waitFor(() -> main.getChildAt(main.getChildCount() - 3) instanceof NoInternetView);
    }
}
