/*
 * Click handler for rows built by CommentFeedbackView. On click it passes that feedback view's
 * post to the PostClickListener, and does nothing when the listener is null. The post is read at
 * click time, so a later change to the package-private post field is what gets reported.
 */
package me.garverix.ui.views.feedback.items;

import android.view.View;

import me.garverix.ui.adapters.feedback3.FeedbackAdapter.PostClickListener;

final class CommentClickListener implements View.OnClickListener {
    private final CommentFeedbackView feedbackView;
    private final PostClickListener listener;
    private final View view;

    private CommentClickListener(CommentFeedbackView feedbackView, PostClickListener listener, View view) {
        this.feedbackView = feedbackView;
        this.listener = listener;
        this.view = view;
    }

    public static View.OnClickListener create(CommentFeedbackView feedbackView, PostClickListener listener, View view) {
        return new CommentClickListener(feedbackView, listener, view);
    }

    @Override
    public final void onClick(View v) {
        CommentFeedbackView feedbackView = this.feedbackView;
        PostClickListener listener = this.listener;
        if (listener != null) {
            listener.onPostClick(feedbackView.post);
        }
    }
}
