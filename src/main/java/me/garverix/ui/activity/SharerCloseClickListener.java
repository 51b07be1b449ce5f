/*
 * Close handler for the sharer screen: deletes the temporary files directory and finishes the
 * activity, saving nothing.
 */
package me.garverix.ui.activity;

import android.view.View;

import me.garverix.utils.file.FileUtils;

final class SharerCloseClickListener implements View.OnClickListener {
    private final SharerActivity activity;

    private SharerCloseClickListener(SharerActivity sharerActivity) {
        this.activity = sharerActivity;
    }

    public static View.OnClickListener create(SharerActivity sharerActivity) {
        return new SharerCloseClickListener(sharerActivity);
    }

    @Override
    public final void onClick(View view) {
        SharerActivity sharerActivity = this.activity;
        // This removes the temporary files directory; the done handler deletes the sharer
        // directory instead.
        FileUtils.deleteTemporaryFilesDirectory();
        sharerActivity.finish();
    }
}
