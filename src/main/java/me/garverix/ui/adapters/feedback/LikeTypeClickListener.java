/*
 * Click handler for a like-feedback row. A tap on the row forwards the LikeTypeItem's post to its
 * PostClickListener, and instances come only from the static factory.
 */
package me.garverix.ui.adapters.feedback;

import android.view.View;

final class LikeTypeClickListener implements View.OnClickListener {
    private final LikeTypeItem item;
    private final View view;

    private LikeTypeClickListener(LikeTypeItem item, View view) {
        this.item = item;
        this.view = view;
    }

    public static View.OnClickListener create(LikeTypeItem item, View view) {
        return new LikeTypeClickListener(item, view);
    }


    @Override
    public void onClick(View v) {
        this.item.listener.onPostClick(item.post);
    }
}
