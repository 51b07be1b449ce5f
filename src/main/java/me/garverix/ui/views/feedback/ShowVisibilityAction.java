/*
 * Rx callback that ignores each event's value and only makes its FeedbackStatusView visible, so
 * events after the first change nothing.
 */
package me.garverix.ui.views.feedback;

import android.view.View;

import rx.functions.Action1;

final class ShowVisibilityAction implements Action1<Object> {
    private final FeedbackStatusView view;

    ShowVisibilityAction(FeedbackStatusView view) {
        this.view = view;
    }

    @Override
    public final void call(Object o) {
        view.setVisibility(View.VISIBLE);
    }
}
