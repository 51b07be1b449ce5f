/*
 * Builds one feedback row for a comment left on a post. It inflates the layout, shows the comment
 * text and places a preview of the commented post in a container below. The kind of preview
 * follows post.type. A tap anywhere on the row reports the post through FeedbackTypeClickListener,
 * which reads the package-visible post and listener fields.
 */
package me.garverix.ui.adapters.feedback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import me.garverix.R;
import me.garverix.services.network_service.models.posts.Comment;
import me.garverix.services.network_service.models.posts.Post;
import me.garverix.ui.adapters.feedback3.FeedbackAdapter;
import me.garverix.ui.views.feedback.items.CommentFeedbackView;
import me.garverix.ui.views.feedback.items.ImageFeedbackView;
import me.garverix.ui.views.feedback.items.LikeFeedbackView;
import me.garverix.ui.views.feedback.items.SkillsFeedbackView;
import me.garverix.ui.views.font_views.lato.LatoRegularTextView;

public final class FeedbackTypeItem {
    Post post;
    Context context;
    private Comment comment;
    FeedbackAdapter.PostClickListener listener;

    private LatoRegularTextView commentText;
    private FrameLayout container;

    /**
     * These finals have constant initializers, so they are constant expressions that buildView's
     * switch can use as case labels.
     */
    private final int typeOne = 1;
    private final int typeTwo = 2;
    private final int typeThree = 3;
    private final int typeFour = 4;
    private final int typeFive = 5;

    public FeedbackTypeItem(Post post, Context context, Comment comment, FeedbackAdapter.PostClickListener listener) {
        this.post = post;
        this.context = context;
        this.comment = comment;
        this.listener = listener;
    }

    public final View buildView() {
        // Inflated with no parent, so the XML root's layout_ attributes are not applied until the
        // view is added somewhere with its own params.
        View view = LayoutInflater.from(context).inflate(R.layout.feedback_comment_type_item, null, false);
        commentText = (LatoRegularTextView) view.findViewById(R.id.feedback_comment_text);
        container = (FrameLayout) view.findViewById(R.id.feedback_post_view_container);
        commentText.setText(comment.text);
        View postView = null;

        // Types 3 and 4 both render a skills preview. Any type outside 1 to 5 leaves postView
        // null, so the container stays empty while the row still shows the comment and stays
        // clickable.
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

        if (postView != null) {
            container.addView(postView);
        }
        view.setOnClickListener(FeedbackTypeClickListener.create(this, view));
        return view;
    }
}
