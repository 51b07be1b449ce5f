/*
 * Clears cached media when subscribed to. It deletes the temporary files directory, then removes
 * five folders under the image directory: Moment, Challenge, trimVideo, FrameCache and Sharer, all
 * inside Wawe. Each folder is removed only if it exists. It then signals completion without
 * emitting any item. The work runs on whichever thread subscribes; WaweApp subscribes on a new
 * thread.
 */
package me.garverix;

import java.io.File;

import me.garverix.utils.file.FileUtils;
import me.garverix.utils.image.ImageUtils;

import rx.Observable;
import rx.Subscriber;

final class CacheCleanupOnSubscribe implements Observable.OnSubscribe<Object> {
    final WaweApp app;

    CacheCleanupOnSubscribe(WaweApp app) {
        this.app = app;
    }

    @Override
    public final void call(Subscriber<? super Object> subscriber) {

        FileUtils.deleteTemporaryFilesDirectory();
        File moment = new File(ImageUtils.getImageDirectory(), "Wawe/Moment");
        if (moment.exists()) {
            FileUtils.deleteRecursively(moment.getAbsolutePath());
        }
        File challenge = new File(ImageUtils.getImageDirectory(), "Wawe/Challenge");
        if (challenge.exists()) {
            FileUtils.deleteRecursively(challenge.getAbsolutePath());
        }
        File trimmed = new File(ImageUtils.getImageDirectory(), "Wawe/trimVideo");
        if (trimmed.exists()) {
            FileUtils.deleteRecursively(trimmed.getAbsolutePath());
        }
        File frames = new File(ImageUtils.getImageDirectory(), "Wawe/FrameCache");
        if (frames.exists()) {
            FileUtils.deleteRecursively(frames.getAbsolutePath());
        }
        // The leading slash still places Sharer under the image directory, because java.io.File
        // joins the child path onto its parent.
        File sharer = new File(ImageUtils.getImageDirectory(), "/Wawe/Sharer");
        if (sharer.exists()) {
            FileUtils.deleteRecursively(sharer.getAbsolutePath());
        }

        // Completion is reached only if every deletion above returns normally.
        subscriber.onCompleted();
    }
}
