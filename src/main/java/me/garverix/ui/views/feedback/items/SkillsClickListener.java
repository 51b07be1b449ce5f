/*
 * Click handler for rows built by SkillsFeedbackView. A click sends the feedback view's post to
 * the PostClickListener when one exists and otherwise does nothing. Since the post field is
 * dereferenced inside onClick, the value seen is the one present at click time, not at
 * construction.
 */
package me.garverix.ui.views.feedback.items;

import android.view.View;

import me.garverix.ui.adapters.feedback3.FeedbackAdapter.PostClickListener;

final class SkillsClickListener implements View.OnClickListener {
    private final SkillsFeedbackView feedbackView;
    private final PostClickListener listener;
    private final View view;

    private SkillsClickListener(SkillsFeedbackView feedbackView, PostClickListener listener, View view) {
        this.feedbackView = feedbackView;
        this.listener = listener;
        this.view = view;
    }

    public static View.OnClickListener create(SkillsFeedbackView feedbackView, PostClickListener listener, View view) {
        return new SkillsClickListener(feedbackView, listener, view);
    }

    @Override
    public final void onClick(View v) {
        SkillsFeedbackView feedbackView = this.feedbackView;
        PostClickListener listener = this.listener;
        if (listener != null) {
            listener.onPostClick(feedbackView.post);
        }
    }
}
