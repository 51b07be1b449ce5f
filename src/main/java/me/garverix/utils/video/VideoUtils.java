/*
 * Reads a video's size, rotation and duration with MediaMetadataRetriever and sorts it by
 * orientation. It also resolves the fixed file path used for a recorded moment video. Each
 * retriever is released in a finally block, even when reading the metadata fails.
 */
package me.garverix.utils.video;

import android.media.MediaMetadataRetriever;
import android.os.Environment;

import java.io.File;

import me.garverix.utils.file.FileUtils;

public final class VideoUtils {

    public static VideoInfo getVideoInfo(String filePath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        int height, width, rotation, duration;
        try {
            retriever.setDataSource(filePath);
            // extractMetadata returns null for a missing key, and parseInt then throws
            // NumberFormatException out of this method.
            height = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            width = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            rotation = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            duration = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } finally {
            try { retriever.release(); } catch (java.io.IOException e) { e.printStackTrace(); }
        }
        VideoInfo videoInfo = null;
        // A square frame wins over rotation, e.g. 720x720 at rotation 90 is SQUARE, not
        // ROTATED_90.
        if (height == width) {
            videoInfo = new VideoInfo(width, height, duration, VideoInfo.Orientation.SQUARE);
        } else if (rotation == 0) {
            videoInfo = new VideoInfo(width, height, duration, VideoInfo.Orientation.NORMAL);
        } else if (rotation == 90) {
            videoInfo = new VideoInfo(width, height, duration, VideoInfo.Orientation.ROTATED_90);
        }
        // Any rotation other than 0 or 90 on a non-square frame returns null, e.g. 1920x1080 at
        // rotation 270.
        return videoInfo;
    }

    public static int getVideoHeight(String filePath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        int height;
        try {
            retriever.setDataSource(filePath);
            height = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        } finally {
            try { retriever.release(); } catch (java.io.IOException e) { e.printStackTrace(); }
        }
        return height;
    }

    public static File getMomentVideoFile() {
        File cameraDir = null;
        // If storage is not mounted, cameraDir stays null, and the File(null, child) constructor
        // then gives the relative path "moment_video.mp4".
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cameraDir = new File(FileUtils.getExternalFilesDirPath(), "Wawe/Moment");
            if (!cameraDir.exists()) {
                cameraDir.mkdirs();
            }
        }

        // Every call returns the same file name.
        return new File(cameraDir, "moment_video.mp4");
    }
}
