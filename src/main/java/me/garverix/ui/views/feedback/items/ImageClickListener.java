/*
 * Click handler for rows built by ImageFeedbackView. Whichever view was clicked, it forwards the
 * feedback view's current post to the PostClickListener. A null listener turns the click into a
 * no-op. Because the post is fetched when the click happens, reassigning that field after creation
 * changes what is sent.
 */
package me.garverix.ui.views.feedback.items;

import android.view.View;

import me.garverix.ui.adapters.feedback3.FeedbackAdapter.PostClickListener;

final class ImageClickListener implements View.OnClickListener {
    private final ImageFeedbackView feedbackView;
    private final PostClickListener listener;
    private final View view;

    private ImageClickListener(ImageFeedbackView feedbackView, PostClickListener listener, View view) {
        this.feedbackView = feedbackView;
        this.listener = listener;
        this.view = view;
    }

    public static View.OnClickListener create(ImageFeedbackView feedbackView, PostClickListener listener, View view) {
        return new ImageClickListener(feedbackView, listener, view);
    }

    @Override
    public final void onClick(View v) {
        ImageFeedbackView feedbackView = this.feedbackView;
        PostClickListener listener = this.listener;
        if (listener != null) {
            listener.onPostClick(feedbackView.post);
        }
    }
}
