/*
 * Builds one feedback row for a like on a post. It shows the post's circle, square and triangle
 * counts, tints the icon of the shape used in this like, and embeds a preview of the liked post.
 * Tapping the row reports the post through LikeTypeClickListener, which reads the package-visible
 * post and listener fields. buildView inflates and looks up its child views again on every call,
 * so each call yields an independent row.
 */
package me.garverix.ui.adapters.feedback;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import me.garverix.R;
import me.garverix.services.network_service.models.activity.LikeActivity;
import me.garverix.services.network_service.models.posts.Post;
import me.garverix.ui.adapters.feedback3.FeedbackAdapter;
import me.garverix.ui.views.feedback.items.CommentFeedbackView;
import me.garverix.ui.views.feedback.items.ImageFeedbackView;
import me.garverix.ui.views.feedback.items.LikeFeedbackView;
import me.garverix.ui.views.feedback.items.SkillsFeedbackView;
import me.garverix.ui.views.font_views.lato.LatoRegularTextView;
import me.garverix.utils.CurrentUserStore;

public final class LikeTypeItem {
    Post post;
    private LikeActivity likeDetails;
    private Context context;
    FeedbackAdapter.PostClickListener listener;

    private LatoRegularTextView circleCount;
    private LatoRegularTextView triangleCount;
    private LatoRegularTextView squareCount;
    private AppCompatImageView circleIcon;
    private AppCompatImageView triangleIcon;
    private AppCompatImageView squareIcon;

    private FrameLayout viewContainer;

    public LikeTypeItem(Post post, Context context, LikeActivity likeDetails, FeedbackAdapter.PostClickListener listener) {
        this.post = post;
        this.context = context;
        this.likeDetails = likeDetails;
        this.listener = listener;
    }

    public final View buildView() {
        View view = LayoutInflater.from(context).inflate(R.layout.feedback_like_type_item, null, false);

        circleIcon = (AppCompatImageView) view.findViewById(R.id.circle_like_icon_feedback);
        circleCount = (LatoRegularTextView) view.findViewById(R.id.circle_like_count_feedback);
        triangleIcon = (AppCompatImageView) view.findViewById(R.id.triangle_like_icon_feedback);
        triangleCount = (LatoRegularTextView) view.findViewById(R.id.triangle_like_count_feedback);
        squareIcon = (AppCompatImageView) view.findViewById(R.id.square_like_icon_feedback);
        squareCount = (LatoRegularTextView) view.findViewById(R.id.square_like_count_feedback);

        viewContainer = (FrameLayout) view.findViewById(R.id.feedback_post_view_container);

        // String.valueOf is required here. setText with a bare int is taken as a string resource
        // id, so a count of 3 would look up resource 3 instead of showing "3".
        circleCount.setText(String.valueOf(post.circleCount));
        squareCount.setText(String.valueOf(post.squareCount));
        triangleCount.setText(String.valueOf(post.triangleCount));

        // The tint color comes from the stored current user. SRC_ATOP paints that color over the
        // icon's opaque pixels and keeps its transparent areas, so the shape outline stays intact.
        int color = CurrentUserStore.readCurrentUser(context).getColor2(context);
        PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        // Like type 1 tints the circle, 2 the square and 3 the triangle; any other value leaves
        // all three icons untinted. mutate() gives this icon its own drawable state, so the filter
        // does not spread to other views that share the same drawable resource.
        switch (this.likeDetails.type) {
            case 1:
                circleIcon.getDrawable().mutate().setColorFilter(colorFilter);
                break;
            case 2:
                squareIcon.getDrawable().mutate().setColorFilter(colorFilter);
                break;
            case 3:
                triangleIcon.getDrawable().mutate().setColorFilter(colorFilter);
                break;
        }

        View postView = null;
        
        // Same mapping as the comment row: types 3 and 4 both give a skills preview, and an
        // unknown type leaves the container empty.
        switch (post.type) {
            case 1: //LIKE
                View likeFeedbackView = new LikeFeedbackView(context, post).createView(listener);
                postView = likeFeedbackView;
                break;
            case 2: //COMMENT
                View commentFeedbackView = new CommentFeedbackView(context, post).createView(listener);
                postView = commentFeedbackView;
                break;
            case 3: //SKILL
                View skillsFeedbackView = new SkillsFeedbackView(context, post).createView(listener);
                postView = skillsFeedbackView;
                break;
            case 4:
                View skillsFeedbackView1 = new SkillsFeedbackView(context, post).createView(listener);
                postView = skillsFeedbackView1;
                break;
            case 5: //IMAGE
                View imageFeedbackView = new ImageFeedbackView(context, post).createView(listener);
                postView = imageFeedbackView;
                break;
        }
        if (postView != null) {
            viewContainer.addView(postView);
        }

        // The listener is set on the whole row, so taps on children that do not handle clicks
        // themselves fall through to it.
        view.setOnClickListener(LikeTypeClickListener.create(this, view));
        return view;
    }
}
