/*
 * Done handler for the sharer screen: saves the result to the gallery, deletes the sharer
 * directory, then finishes the activity.
 */
package me.garverix.ui.activity;

import android.view.View;

import me.garverix.utils.file.FileUtils;

final class SharerDoneClickListener implements View.OnClickListener {
    private final SharerActivity activity;

    private SharerDoneClickListener(SharerActivity sharerActivity) {
        this.activity = sharerActivity;
    }

    public static View.OnClickListener create(SharerActivity sharerActivity) {
        return new SharerDoneClickListener(sharerActivity);
    }

    @Override
    public final void onClick(View view) {
        SharerActivity sharerActivity = this.activity;
        // The save is called before the directory is deleted; reversing the two would delete the
        // sharer files first.
        sharerActivity.saveToGallery();
        FileUtils.deleteSharerDirectory();
        sharerActivity.finish();
    }
}
