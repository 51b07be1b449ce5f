/*
 * Starts recording on a long press: it marks the activity ready, subscribes to the supplied
 * observable, makes sure the output directory exists, points the media controller at
 * sharerVideo.mp4 there and starts capture. It then gives tapPanel a SharerRecordTouchListener,
 * which acts on the next finger lift.
 */
package me.garverix.ui.activity;

import android.view.View;

import java.io.File;

import me.garverix.utils.file.FileUtils;

final class SharerRecordLongClickListener implements View.OnLongClickListener {
    private final SharerActivity activity;
    private final rx.Observable observable;

    private SharerRecordLongClickListener(SharerActivity sharerActivity, rx.Observable observable) {
        this.activity = sharerActivity;
        this.observable = observable;
    }

    public static View.OnLongClickListener create(SharerActivity sharerActivity, rx.Observable observable) {
        return new SharerRecordLongClickListener(sharerActivity, observable);
    }

    @Override
    public final boolean onLongClick(View view) {
        SharerActivity sharerActivity = this.activity;
        // ready is read by SharerRecordTouchListener on lift and by SharerRecordingStateFunc, and
        // is cleared again when recording output arrives.
        sharerActivity.ready = true;
        // The subscription is kept on the activity because SharerRecordTouchListener and
        // SharerVideoCallback both unsubscribe it.
        sharerActivity.subscription = this.observable.subscribe(new SharerActivity$1(sharerActivity));
        File file = new File(FileUtils.getExternalFilesDirPath() + "/Wawe/Sharer");
        // mkdirs also creates any missing parent directories.
        if (!file.exists()) {
            file.mkdirs();
        }
        File file2 = new File(file, "sharerVideo.mp4");
        // The output path must be set before startCapture starts writing.
        sharerActivity.mediaController.outputPath = file2.getAbsolutePath();
        sharerActivity.mediaController.startCapture(sharerActivity.taskHandler);
        sharerActivity.tapPanel.setOnTouchListener(SharerRecordTouchListener.create(sharerActivity));
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
