/*
 * Click handler for a comment-feedback row. A tap on the row passes that item's post to the item's
 * PostClickListener, and instances come only from the static factory.
 */
package me.garverix.ui.adapters.feedback;

import android.view.View;

final class FeedbackTypeClickListener implements View.OnClickListener {
    private final FeedbackTypeItem item;
    private final View view;

    private FeedbackTypeClickListener(FeedbackTypeItem item, View view) {
        this.item = item;
        this.view = view;
    }

    public static View.OnClickListener create(FeedbackTypeItem item, View view) {
        return new FeedbackTypeClickListener(item, view);
    }


    @Override
    public void onClick(View v) {
        this.item.listener.onPostClick(item.post);
    }
}
