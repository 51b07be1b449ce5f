package me.garverix;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import me.garverix.ui.fragments.args.PostCommentsFragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J14-J17: a post with its comments, writing and swiping comments, the linked original post. */
public class CommentsTest extends FlowAppTest {
    private JsonObject anna;
    private JsonObject bob;

    /** Opens the flow as anna, who follows bob, and taps the comments of the newest post. */
    private RecyclerView openComments(String postId) throws Exception {
        RecyclerView flow = openFlow(anna).getView().findViewById(R.id.flow_recycler_view);
        waitFor(() -> flow.findViewHolderForAdapterPosition(1) != null
                && postId.equals(((me.garverix.ui.adapters.flow.FlowAdapter) flow.getAdapter()).items.get(1).id));
        flow.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.post_comments_btn).performClick();
        waitFor(() -> comments() != null);
        return comments().getView().findViewById(R.id.post_comments);
    }

    private PostCommentsFragment comments() {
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
        for (int i = 1; i <= 17; i++) {
            call("POST", "posts/" + id + "/comments?token=" + bob.get("token").getAsString() + "&text=c" + i);
        }
        RecyclerView list = openComments(id);
        // the post, the up arrow, five comments and the input row
        waitFor(() -> list.getAdapter().getItemCount() == 8);
        assertEquals("c13", shown(list, 2));
        assertEquals("c17", shown(list, 6));
        list.scrollToPosition(1);
        waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.up_arrow_btn).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 18);
        assertEquals("c3", shown(list, 2));
        assertEquals("c17", shown(list, 16));
    }
}
