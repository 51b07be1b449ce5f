/*
 * Func1 that ignores its argument and returns the activity's ready flag boxed as a Boolean, read
 * afresh on each call.
 */
package me.garverix.ui.activity;

import rx.functions.Func1;

final class SharerRecordingStateFunc implements Func1 {
    private final SharerActivity activity;

    SharerRecordingStateFunc(SharerActivity sharerActivity) {
        this.activity = sharerActivity;
    }

    @Override
    public final Object call(Object obj) {
        return Boolean.valueOf(this.activity.ready);
    }
}
