/*
 * Lays out the posts a user liked as a fixed grid of small previews. Up to four posts get one row
 * of four cells, and more than four get two rows of four. Each cell is a weighted FrameLayout
 * holding a 57 dp preview, chosen by post type and centered in the cell. Cells are created even
 * when no post fills them, so the grid keeps its columns, and posts beyond the eighth are not
 * shown.
 */
package me.garverix.ui.adapters.feedback;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.List;

import me.garverix.R;
import me.garverix.services.network_service.models.posts.Post;
import me.garverix.ui.adapters.feedback3.FeedbackAdapter;
import me.garverix.ui.views.feedback.items.CommentFeedbackView;
import me.garverix.ui.views.feedback.items.ImageFeedbackView;
import me.garverix.ui.views.feedback.items.LikeFeedbackView;
import me.garverix.ui.views.feedback.items.SkillsFeedbackView;
import me.garverix.utils.image.ImageUtils;

public final class LikedPostsRow {
    private Context context;
    private List<Post> posts;
    private final String containerTag = "liked_posts_container";

    private FeedbackAdapter.PostClickListener listener;

    private final int typeOne = 1;
    private final int typeTwo = 2;
    private final int typeThree = 3;
    private final int typeFour = 4;
    private final int typeFive = 5;

    public LikedPostsRow(Context context, List<Post> posts, FeedbackAdapter.PostClickListener listener) {
        this.context = context;
        this.posts = posts;
        this.listener = listener;
    }

    /**
     * Maps post.type to a preview view, with types 3 and 4 both giving the skills preview, and
     * returns null for any other type. A returned view is switched to a hardware layer, so it is
     * drawn from an offscreen GPU texture.
     */
    private View buildItemView(Post post) {
        View postView = null;

        switch (post.type) {
            case typeOne: //Like Post
                View likeView = new LikeFeedbackView(context, post).createView(listener);
                postView = likeView;
                break;
            case typeTwo: //Comment Post
                View commentFeedbackView = new CommentFeedbackView(context, post).createView(listener);
                postView = commentFeedbackView;
                break;
            case typeThree: //Skills Post
                View skillsFeedbackView = new SkillsFeedbackView(context, post).createView(listener);
                postView = skillsFeedbackView;
                break;
            case typeFour:
                View skillsFeedbackView1 = new SkillsFeedbackView(context, post).createView(listener);
                postView = skillsFeedbackView1;
                break;
            case typeFive: //IMAGE POST
                View imageFeedbackView = new ImageFeedbackView(context, post).createView(listener);
                postView = imageFeedbackView;
                break;
        }
        if (postView != null)
            postView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        return postView;
    }

    public final View buildView() {
        View view = LayoutInflater.from(context).inflate(R.layout.feedback_like_aggr_by_user_item, null, false);

        LinearLayout firstPostRow = (LinearLayout) view.findViewById(R.id.like_aggr_first_post_line);
        LinearLayout secondPostRow = (LinearLayout) view.findViewById(R.id.like_aggr_second_post_line);

        LinearLayout.LayoutParams linearLayoutParams = null;

        // More than four posts gives two rows: indices 0 to 3 fill the first and 4 to 7 the
        // second. Example: six posts fill cells 0 to 5 and leave the last two cells of the second
        // row empty, while ten posts show only the first eight.
        if (this.posts.size() > 4) { //BUILD GRID WITH 2 ROWS OF POSTS
            for (int i = 0; i < 4; i++) { //FIRST ROW BUILD
                FrameLayout cellFrame = new FrameLayout(context);
                // The cell starts with RecyclerView params. LinearLayout.addView replaces them
                // with its own LinearLayout.LayoutParams, copying width and height, which is why
                // the cast below only works after addView.
                cellFrame.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT));
                firstPostRow.addView(cellFrame);
                linearLayoutParams = (LinearLayout.LayoutParams) cellFrame.getLayoutParams();
                // Every cell gets weight 1, so the four cells of a row share its space equally
                // whatever the number of posts.
                linearLayoutParams.weight = 1f;
                cellFrame.setLayoutParams(linearLayoutParams);
                if (i < this.posts.size()) {
                    Post post = this.posts.get(i);
                    View postView = this.buildItemView(post);
                    // An unknown post type yields no view. The cell is still kept, empty, so the
                    // cells after it stay in their columns.
                    if (postView == null) continue;
                    cellFrame.addView(postView);
                    // After addView the FrameLayout has given the preview
                    // FrameLayout.LayoutParams, so this cast holds. The preview is then fixed at
                    // 57 dp square and centered in its weighted cell.
                    FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) postView.getLayoutParams();
                    frameLayoutParams.gravity = Gravity.CENTER;
                    frameLayoutParams.height = ImageUtils.dpToPx(57);
                    frameLayoutParams.width = ImageUtils.dpToPx(57);
                    postView.setLayoutParams(frameLayoutParams);
                }
            }

            for (int i = 4; i < 8; i++) { //SECOND ROW BUILD
                FrameLayout cellFrame = new FrameLayout(context);
                cellFrame.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT));
                secondPostRow.addView(cellFrame);
                linearLayoutParams = (LinearLayout.LayoutParams) cellFrame.getLayoutParams();
                linearLayoutParams.weight = 1f;
                cellFrame.setLayoutParams(linearLayoutParams);
                // Only in this row can the index run past the list; for example, with five posts,
                // cells 5 to 7 stay empty.
                if (i < this.posts.size()) {
                    Post post = this.posts.get(i);
                    View postView = this.buildItemView(post);
                    if (postView == null) continue;
                    cellFrame.addView(postView);
                    FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) postView.getLayoutParams();
                    frameLayoutParams.gravity = Gravity.CENTER;
                    frameLayoutParams.height = ImageUtils.dpToPx(57);
                    frameLayoutParams.width = ImageUtils.dpToPx(57);
                    postView.setLayoutParams(frameLayoutParams);
                }
            }
        } else { //BUILD GRID WITH 1 ROW OF POSTS
            // Up to four posts get a single row of four cells, and cells beyond the list stay
            // empty. For example, two posts fill the first two cells, and an empty list gives four
            // empty cells. In this branch the second row gets no children.
            for (int i = 0; i < 4; i++) {
                FrameLayout cellFrame = new FrameLayout(context);
                cellFrame.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT));
                firstPostRow.addView(cellFrame);
                linearLayoutParams = (LinearLayout.LayoutParams) cellFrame.getLayoutParams();
                linearLayoutParams.weight = 1f;
                cellFrame.setLayoutParams(linearLayoutParams);
                if (i < this.posts.size()) {
                    Post post = this.posts.get(i);
                    View postView = this.buildItemView(post);
                    if (postView == null) continue;
                    cellFrame.addView(postView);
                    FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) postView.getLayoutParams();
                    frameLayoutParams.gravity = Gravity.CENTER;
                    frameLayoutParams.height = ImageUtils.dpToPx(57);
                    frameLayoutParams.width = ImageUtils.dpToPx(57);
                    postView.setLayoutParams(frameLayoutParams);
                }
            }
        }
        return view;
    }
}
