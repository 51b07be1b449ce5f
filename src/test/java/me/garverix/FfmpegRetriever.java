/*
 * A Robolectric shadow for MediaMetadataRetriever that reads real media files by running ffprobe
 * and ffmpeg as child processes, so both tools must be on the host's path. setDataSource records a
 * path, taking only the path part of a Uri, and later calls pass it to the tools. extractMetadata
 * maps four keys to ffprobe entries. getFrameAtTime decodes one PNG frame piped out of ffmpeg, and
 * the other frame methods delegate to it. phoneClip writes a rotated test clip for tests to read
 * back.
 */
package me.garverix;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Locale;

/** The device's media decoder, which a host lacks: MediaMetadataRetriever answered by ffprobe and ffmpeg. */
@Implements(MediaMetadataRetriever.class)
public class FfmpegRetriever {
    /**
     * Null until setDataSource is called; the extract and frame calls hand it straight to the
     * tools.
     */
    private String path;

    @Implementation
    protected void setDataSource(String path) {
        this.path = path;
    }

    @Implementation
    protected void setDataSource(Context context, Uri uri) {
        this.path = uri.getPath();
    }

    @Implementation
    protected String extractMetadata(int key) {
        // Only width, height, duration and rotation are answered. Any other key returns null
        // without running ffprobe.
        String entry = key == MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH ? "stream=width"
                : key == MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT ? "stream=height"
                : key == MediaMetadataRetriever.METADATA_KEY_DURATION ? "format=duration"
                : key == MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION ? "stream_side_data=rotation" : null;
        if (entry == null) {
            return null;
        }
        // nw=1:nk=1 prints the bare value with no section wrapper or key, for example "480".
        String value = new String(run("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries", entry,
                "-of", "default=nw=1:nk=1", path)).trim();
        if (key == MediaMetadataRetriever.METADATA_KEY_DURATION) {
            // ffprobe reports seconds, so "2.533" becomes "2533" milliseconds. Empty output throws
            // NumberFormatException.
            return String.valueOf(Math.round(Double.parseDouble(value) * 1000));
        }
        // Only the first number is read, and an absent entry counts as 0. The result is folded
        // into 0..359: ffprobe's -90 gives 90, and 90 gives -90, then 270.
        if (key == MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION) {
            // ffprobe gives the display matrix's turn counter-clockwise; Android gives it clockwise.
            return String.valueOf(((value.isEmpty() ? 0 : -Integer.parseInt(value.split("\\s+")[0])) % 360 + 360) % 360);
        }
        return value;
    }

    @Implementation
    protected Bitmap getFrameAtTime(long timeUs, int option) {
        // -ss before -i seeks the input. timeUs is in microseconds, so 1500000 becomes "1.500",
        // and Locale.US keeps the decimal point a dot. A negative time is clamped to 0, and the
        // option argument is ignored.
        byte[] png = run("ffmpeg", "-v", "error", "-ss", String.format(Locale.US, "%.3f", Math.max(0, timeUs) / 1e6),
                "-i", path, "-frames:v", "1", "-f", "image2", "-c:v", "png", "pipe:1");
        // An empty pipe means no frame came out. The retry's -sseof -0.5 starts half a second
        // before the end of the file.
        if (png.length == 0) {
            // Past the end: the last frame, as a device gives.
            png = run("ffmpeg", "-v", "error", "-sseof", "-0.5", "-i", path, "-frames:v", "1", "-f", "image2", "-c:v", "png", "pipe:1");
        }
        // Null when even the retry produced no bytes.
        return png.length == 0 ? null : BitmapFactory.decodeByteArray(png, 0, png.length);
    }

    /** A phone's portrait recording made from a test pattern: stored landscape, turned a quarter on show. */
    static void phoneClip(java.io.File file, int seconds) {
        java.io.File encoded = new java.io.File(file.getPath() + ".tmp.mp4");
        run("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "testsrc=size=480x320:rate=15:duration=" + seconds,
                "-f", "lavfi", "-i", "anullsrc=r=44100:cl=stereo", "-t", String.valueOf(seconds), "-c:v", "libx264",
                "-profile:v", "baseline", "-g", "15", "-pix_fmt", "yuv420p", "-c:a", "aac", encoded.getPath());
        run("ffmpeg", "-v", "error", "-y", "-i", encoded.getPath(), "-c", "copy", "-metadata:s:v:0", "rotate=270", file.getPath());
        // The result of delete is not checked.
        encoded.delete();
    }

    @Implementation
    protected Bitmap getFrameAtTime(long timeUs, int option, MediaMetadataRetriever.BitmapParams params) {
        // params is ignored; the frame comes from the two-argument form.
        return getFrameAtTime(timeUs, option);
    }

    @Implementation
    protected Bitmap getFrameAtTime() {
        return getFrameAtTime(0, 0);
    }

    @Implementation
    protected Bitmap getScaledFrameAtTime(long timeUs, int option, int width, int height) {
        Bitmap frame = getFrameAtTime(timeUs, option);
        return frame == null ? null : Bitmap.createScaledBitmap(frame, width, height, true);
    }

    /**
     * Nothing to free: each call starts its own process and waits for it.
     */
    @Implementation
    protected void release() {
    }

    /**
     * Starts the command with stderr inherited, so tool errors appear in the test output. It reads
     * all of stdout into memory and then waits for the exit. The exit code is not checked, so
     * callers see a failure as empty or partial output. Any IOException or interruption is
     * rethrown as a RuntimeException.
     */
    static byte[] run(String... command) {
        try {
            Process process = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.INHERIT).start();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = process.getInputStream()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            process.waitFor();
            return out.toByteArray();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
