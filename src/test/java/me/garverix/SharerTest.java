package me.garverix;

import android.content.Intent;
import android.media.CamcorderProfile;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import com.github.hiteshsondhi88.libffmpeg.FFmpeg;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.File;
import java.util.Scanner;

import me.garverix.ui.activity.ProfileActivity;
import me.garverix.ui.activity.SharerActivity;
import me.garverix.utils.file.FileUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The sharer video, recorded, cropped, named, merged, then shared and saved. */
@Config(shadows = SharerTest.Recorder.class)
public class SharerTest extends SignedInTest {

    /** The phone's recorder: stopping it leaves a short portrait clip with sound. */
    @Implements(MediaRecorder.class)
    public static class Recorder extends ShadowMediaRecorder {
        /** Set when the phone writes no video, as when its storage is full. */
        static boolean writesNothing;

        @Implementation
        @Override
        protected void stop() {
            super.stop();
            if (!writesNothing) {
                clip(new File(getOutputPath()), 480, 640);
            }
            // The phone reports the height of its landscape frames, which the clip stands upright.
            ShadowMediaMetadataRetriever.addMetadata(getOutputPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "480");
        }
    }

    /** A one-second clip with a tone, made by Debian's ffmpeg. */
    static void clip(File file, int width, int height) {
        try {
            file.getParentFile().mkdirs();
            Process p = new ProcessBuilder("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i",
                    "testsrc=size=" + width + "x" + height + ":rate=25:duration=1", "-f", "lavfi", "-i",
                    "sine=frequency=440:duration=1", "-c:v", "libx264", "-preset", "ultrafast", "-pix_fmt", "yuv420p",
                    "-c:a", "aac", "-shortest", file.getPath()).inheritIO().start();
            assertEquals(0, p.waitFor());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the sharer from the own ID card and waits for its named middle clip. */
    private static SharerActivity openSharer() throws Exception {
        twoCameras();
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_720P,
                ShadowCamcorderProfile.createProfile(8, 5, 2, 2, 8000000, 30, 1280, 720, 3, 96000, 48000, 2));
        String wawe = FileUtils.getExternalFilesDirPath() + "/Wawe/";
        ProfileActivity profile = ownProfile(signIn(newUser("sharer")));
        tap(grid(profile, 1).getChildAt(0).findViewById(R.id.profile_badge));
        waitDrawn(() -> profile.findViewById(R.id.btn_tell_about_wawe) != null);
        tap(profile.findViewById(R.id.btn_tell_about_wawe));
        Intent next = shadowOf(profile).getNextStartedActivity();
        SharerActivity sharer = Robolectric.buildActivity(SharerActivity.class, next).setup().get();
        // The named middle clip is made while the screen opens; its end is reported on the main
        // thread just after ffmpeg exits.
        FFmpeg ffmpeg = FFmpeg.getInstance(sharer);
        waitFor(() -> new File(wawe + "TemporaryFiles/sharer2.mp4").length() > 0 && !ffmpeg.isFFmpegCommandRunning());
        long reported = System.currentTimeMillis() + 300;
        waitFor(() -> System.currentTimeMillis() > reported);
        return sharer;
    }

    private static void record(SharerActivity sharer) {
        View tap = sharer.findViewById(R.id.sharer_tap_panel);
        tap.performLongClick();
        tap.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    @Test
    public void recordAndShareSharerVideo() throws Exception {
        String wawe = FileUtils.getExternalFilesDirPath() + "/Wawe/";
        SharerActivity sharer = openSharer();
        record(sharer);
        waitDrawn(() -> sharer.findViewById(R.id.sharer_tap_text).getVisibility() == View.GONE);
        File video = new File(wawe + "Sharer/finalSharerVideo.mp4");
        // The recording, the intro, the named middle clip and the outro: four one-second clips.
        Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0",
                video.getPath()).start();
        double seconds = Double.parseDouble(new Scanner(probe.getInputStream()).next());
        assertEquals(4.0, seconds, 0.3);

        tap(sharer.findViewById(R.id.more_btn));
        Intent chooser = shadowOf(sharer).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(video), send.getParcelableExtra(Intent.EXTRA_STREAM));

        // Done copies the video to the gallery, then starts deleting the sharer folder.
        long length = video.length();
        tap(sharer.findViewById(R.id.sharer_btn_done));
        File[] saved = new File(wawe.replace("/Wawe/", "/DCIM/Camera")).listFiles();
        assertEquals(length, saved[0].length());
        assertTrue(sharer.isFinishing());
    }

    @Test
    public void sharerWithoutARecordingCloses() throws Exception {
        Recorder.writesNothing = true;
        try {
            SharerActivity sharer = openSharer();
            record(sharer);
            waitDrawn(sharer::isFinishing);
        } finally {
            Recorder.writesNothing = false;
        }
    }
}
