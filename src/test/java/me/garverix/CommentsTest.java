/*
 * Tests a post's comment screen against the test server: loading older comments with the up arrow,
 * writing one through the input row, deleting one by swiping, and jumping from a challenge's
 * closing post to its opening post. Each test signs up two users, one following the other, and
 * posts as the followed user. It then opens the follower's flow and finds the PostCommentsFragment
 * among the support fragments. The comment list puts the post first and the input row last, so
 * comments start at position 1, or at 2 when the up-arrow row is present.
 */
package me.garverix;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDisplay;

import me.garverix.ui.fragments.args.PostCommentsFragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A post with its comments, writing and swiping comments, the linked original post. */
public class CommentsTest extends FlowAppTest {
    /**
     * Set by users(); anna follows bob and sees his posts in her flow.
     */
    private JsonObject anna;
    private JsonObject bob;

    /** Opens the flow as anna, who follows bob, taps the newest post and then its comments button. */
    private RecyclerView openComments(String postId) throws Exception {
        // The tapped row is at adapter position 1 of the flow list that shownFirst returns.
        View post = shownFirst(openFlow(anna), postId).findViewHolderForAdapterPosition(1).itemView;
        tap(post);
        tap(post.findViewById(R.id.post_comments_btn));
        // The fragment is added after the tap, so the lookup is polled until it is non-null.
        waitFor(() -> comments() != null);
        return comments().getView().findViewById(R.id.post_comments);
    }

    private PostCommentsFragment comments() {
        // Returns the first PostCommentsFragment among the support fragments, or null while none
        // is attached.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof PostCommentsFragment) {
                return (PostCommentsFragment) f;
            }
        }
        return null;
    }

    private void users() throws Exception {
        anna = signUp("anna");
        bob = signUp("bob");
        follow(anna, bob);
    }

    /** The text of the comment row at this position, scrolled into view. */
    private static String shown(RecyclerView list, int position) throws Exception {
        // Scrolling first makes the row bound, since rows off screen have no view holder.
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.commentText)).getText().toString();
    }

    private static JsonArray serverComments(JsonObject user, String postId) throws Exception {
        return call("GET", "posts/" + postId + "/comments?token=" + user.get("token").getAsString()).getAsJsonArray("data");
    }

    @Test
    public void openPostWithCommentsAndLoadMore() throws Exception {
        users();
        String id = post(bob, "type=1", "text=look", "image=@png");
        // Seventeen comments, c1 to c17, more than the first load shows.
        for (int i = 1; i <= 17; i++) {
            call("POST", "posts/" + id + "/comments?token=" + bob.get("token").getAsString() + "&text=c" + i);
        }
        RecyclerView list = openComments(id);
        // the post, the up arrow, five comments and the input row
        waitFor(() -> list.getAdapter().getItemCount() == 8);
        // The newest five, c13 to c17, fill positions 2 to 6.
        assertEquals("c13", shown(list, 2));
        assertEquals("c17", shown(list, 6));
        list.scrollToPosition(1);
        waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        tap(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.up_arrow_btn));
        // One arrow tap loads ten older comments. The 18 rows are the post, the arrow, c3 to c17
        // at positions 2 to 16, and the input row.
        waitFor(() -> list.getAdapter().getItemCount() == 18);
        assertEquals("c3", shown(list, 2));
        assertEquals("c17", shown(list, 16));
    }

    @Test
    public void writeComment() throws Exception {
        users();
        String id = post(bob, "type=1", "text=look", "image=@png");
        RecyclerView list = openComments(id);
        // With no comments the list is the post plus the input row at position 1.
        waitFor(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(1) != null);
        EditText input = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.user_comment_text);
        tap(input);
        input.setText("nice one");
        // The keyboard opens: the window's visible part shrinks, and the screen shows its send button.
        shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(350);
        input.requestLayout();
        tap(comments().getView().findViewById(R.id.comment_send_btn));
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        // The new comment takes position 1, moving the input row to 2.
        assertEquals("nice one", shown(list, 1));
        JsonArray stored = serverComments(bob, id);
        assertEquals(1, stored.size());
        assertEquals("nice one", stored.get(0).getAsJsonObject().get("text").getAsString());
        // The server holds exactly one comment, with the follower as its author.
        assertEquals(id(anna), id(stored.get(0).getAsJsonObject().getAsJsonObject("user")));
    }

    @Test
    public void swipeCommentAway() throws Exception {
        users();
        String id = post(bob, "type=1", "text=look", "image=@png");
        call("POST", "posts/" + id + "/comments?token=" + anna.get("token").getAsString() + "&text=oops");
        RecyclerView list = openComments(id);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("oops", shown(list, 1));
        // A 230-pixel swipe right on the row must delete the comment on the server and leave only
        // the post and input rows.
        swipe(list.findViewHolderForAdapterPosition(1).itemView, 230, 0);
        waitFor(() -> serverComments(bob, id).size() == 0);
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void jumpToLinkedOriginal() throws Exception {
        users();
        String start = post(bob, "type=3", "challenge_type=1", "text=read a book");
        call("POST", "posts/" + start + "/comments?token=" + bob.get("token").getAsString() + "&text=day one");
        // A closing post of type 4 with challenge_result true follows the commented opening post;
        // the flow is then opened on the closing post.
        String end = post(bob, "type=4", "challenge_result=true", "image=@png");
        RecyclerView flow = shownFirst(openFlow(anna), end);
        tap(flow.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.go_to_start_btn));
        waitFor(() -> comments() != null);
        // The go-to-start button must open comments for the opening post, not the closing one.
        assertEquals(start, comments().getPost().id);
        RecyclerView list = comments().getView().findViewById(R.id.post_comments);
        // Three rows: the opening post, its one comment and the input row.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("day one", shown(list, 1));
    }
}
