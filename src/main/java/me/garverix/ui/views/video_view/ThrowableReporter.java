/*
 * Shared single instance, used by WaweVideoPlayer as the error callback for download progress,
 * that prints each received Throwable's stack trace.
 */
package me.garverix.ui.views.video_view;

import rx.functions.Action1;

final class ThrowableReporter implements Action1 {

    private static final ThrowableReporter INSTANCE = new ThrowableReporter();

    private ThrowableReporter() {}

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public final void call(Object o) {
        ((Throwable) o).printStackTrace();
    }
}
