/*
 * Observer at the end of the post-deletion stream. It only logs: one line per deleted post, one
 * line on completion, and a stack trace plus a line on error.
 */
package me.garverix.ui.activity;

import android.util.Log;

import rx.Observer;

final class ProfileActivity$3 implements Observer {
    final ProfileActivity activity;

    ProfileActivity$3(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCompleted() {
        Log.d("PostDeleting", "Post deleting complete");
    }

    @Override
    public final void onError(Throwable e) {
        e.printStackTrace();
        Log.d("PostDeleting", "Post deleting error");
    }

    @Override
    public final void onNext(Object o) {
        Log.d("PostDeleting", "Post deleted");
    }
}
