/*
 * Drives each media feature of the chat end to end under Robolectric: a test opens a chat, walks
 * through the painting, camera, recorder or map screen, and then reads the message that reaches
 * the other user's connection, them. Screens are followed by taking the activity intent the
 * previous screen started and building that activity. Uploads run only when runUploads starts the
 * queued UploadService intents, which received() repeats while it polls. The camera, recorder and
 * retriever shadows replace device hardware with a real JPEG and with ffmpeg-made files, so the
 * ffmpeg and ffprobe programs must be on the PATH for those tests.
 */
package me.garverix.ui.activity.live_chat;

import android.app.Activity;
import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonObject;

import net.gotev.uploadservice.UploadService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowSensor;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import me.garverix.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each media message goes from its screen through the media upload to a socket send of
 * type 3, and the other side receives it with the file's URL.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MediaSendTest extends ChatTest {

    /** Runs the uploads the app handed to the gotev UploadService, as Android would. */
    static void runUploads() {
        // Robolectric records started services without running them, so each queued intent is
        // popped and run here; the loop ends when getNextStartedService gives null because the
        // queue is empty.
        Intent i;
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            // Flags 0 and start id 1 are passed, so every run looks like the service's first
            // start.
            Robolectric.buildService(UploadService.class, i).create().startCommand(0, 1);
        }
    }

    /**
     * Fails unless the next started activity is of the given class, then builds it from that same
     * intent so its extras reach it; if nothing was started, next is null and the call throws
     * instead of failing the assertion.
     */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().visible().get();
    }

    /**
     * One continuous line: every event shares down time t, event times step by 20 ms, and the
     * finger goes (20,20) to (60,80) to (120,90) and lifts at the last point, so the drawing is
     * never empty.
     */
    static void stroke(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 60, 80, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 120, 90, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 120, 90, 0));
    }

    /** The media message them receives, once the app's upload has run. */
    JsonObject received() throws Exception {
        // The app sends the socket message only after its upload has finished, so pending uploads
        // are run again on every poll until a frame of type "message" has arrived.
        waitFor(() -> {
            runUploads();
            return them.frames.stream().anyMatch(f -> f.get("type").getAsString().equals("message"));
        });
        JsonObject m = them.next("message");
        assertEquals(me.id, m.get("user_from").getAsString());
        // A type of 3 marks a media message; the kind of media is in the nested object's own
        // "type", which the tests check (4 drawing, 1 image, 3 audio, 2 video).
        assertEquals(3, m.get("type").getAsInt());
        return m.getAsJsonObject("media");
    }

    @Test
    public void drawAndSendDrawing() throws Exception {
        connectApp();
        DialogActivity chat = openChat().get();
        tap(chat.findViewById(R.id.painting_button));
        PaintingActivity painting = follow(chat, PaintingActivity.class);
        stroke(painting.findViewById(R.id.drawing_view));
        tap(painting.findViewById(R.id.done_button));

        JsonObject media = received();
        assertEquals(4, media.get("type").getAsInt());
        // A source starting with the test server's base URL shows that the file was uploaded there
        // and its URL went into the message.
        assertTrue(media.getAsJsonObject("image").get("source").getAsString().startsWith(server.baseUrl()));
        assertTrue(painting.isFinishing());
    }

    /** The device camera: a picture taken is a real JPEG. */
    @Implements(Camera.class)
    public static class PictureCamera extends ShadowCamera {
        /**
         * Only the JPEG callback is called, with a black 640x480 RGB image encoded by ImageIO and
         * a null camera; the shutter and raw callbacks are ignored. An encoding error fails the
         * test as an AssertionError.
         */
        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ImageIO.write(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "jpeg", out);
                jpeg.onPictureTaken(out.toByteArray(), null);
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        }
    }

    @Test
    @Config(shadows = PictureCamera.class)
    public void takePhotoDrawOnItAndSend() throws Exception {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // An accelerometer has to exist for the camera screen to register a listener; the check
        // after pause then shows that the listener was removed.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        connectApp();
        DialogActivity chat = openChat().get();
        tap(chat.findViewById(R.id.media_button));
        // The controller is kept, rather than using follow, so the test can pause this screen
        // later.
        ActivityController<MediaActivity> cameraScreen = Robolectric.buildActivity(MediaActivity.class,
                shadowOf(chat).getNextStartedActivity()).setup().visible();
        MediaActivity camera = cameraScreen.get();
        tap(camera.findViewById(R.id.lc_media_btnShot));
        PaintingActivity painting = follow(camera, PaintingActivity.class);
        // The camera screen, covered, stops reading the phone's turns.
        cameraScreen.pause();
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
        // The photo reaches the painting screen asynchronously, so the test waits until it is
        // decoded before drawing over it.
        waitFor(() -> painting.photoBitmap != null);
        stroke(painting.findViewById(R.id.drawing_view));
        tap(painting.findViewById(R.id.done_button));

        JsonObject media = received();
        assertEquals(1, media.get("type").getAsInt());
        assertTrue(media.getAsJsonObject("image").get("source").getAsString().startsWith(server.baseUrl()));
    }

    /**
     * Runs "ffmpeg -y -v error <args> <out>": -y overwrites an existing output, inheritIO shows
     * ffmpeg's errors in the test output, and any exit code other than 0 fails the test.
     */
    static void ffmpeg(String out, String... args) {
        try {
            List<String> cmd = new ArrayList<>(Arrays.asList("ffmpeg", "-y", "-v", "error"));
            cmd.addAll(Arrays.asList(args));
            cmd.add(out);
            assertEquals(0, new ProcessBuilder(cmd).inheritIO().start().waitFor());
        } catch (IOException | InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** The device's recorder: stop() leaves a real recording, made by ffmpeg. */
    @Implements(MediaRecorder.class)
    public static class FileRecorder extends ShadowMediaRecorder {
        @Implementation
        protected void stop() {
            // The shadow's own stop runs first, so its state handling is kept and the file is only
            // written afterwards.
            super.stop();
            if (getVideoSource() == MediaRecorder.VideoSource.CAMERA) {
                // a phone's clip: landscape frames shown upright by a rotation tag
                String plain = getOutputPath() + ".plain.mp4";
                // Two seconds of a 320x240 test pattern at 10 fps with a sine tone, written to a
                // side file next to the output.
                ffmpeg(plain, "-f", "lavfi", "-i", "testsrc=size=320x240:rate=10", "-f", "lavfi", "-i", "sine",
                        "-t", "2", "-pix_fmt", "yuv420p");
                // Copies the streams unchanged into the real output path and only adds a 90-degree
                // rotation tag to the first video stream.
                ffmpeg(getOutputPath(), "-i", plain, "-c", "copy", "-metadata:s:v:0", "rotate=90");
            } else {
                // Audio only: two seconds of sine tone, with -f mp4 setting the container whatever
                // the path's extension is.
                ffmpeg(getOutputPath(), "-f", "lavfi", "-i", "sine", "-t", "2", "-f", "mp4");
            }
        }
    }

    @Test
    @Config(shadows = FileRecorder.class)
    public void holdToRecordAndSendAudio() throws Exception {
        // The permission is granted beforehand, so recording starts without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        connectApp();
        DialogActivity chat = openChat().get();
        touch(chat.findViewById(R.id.audio_button), 0, 0, 2000);

        JsonObject media = received();
        assertEquals(3, media.get("type").getAsInt());
        assertTrue(media.get("audio").getAsString().startsWith(server.baseUrl()));
        // Only the presence of a duration is checked, not its value.
        assertTrue(media.has("duration"));
    }

    /** The device's media retriever, answered by ffprobe and ffmpeg. */
    @Implements(MediaMetadataRetriever.class)
    public static class FfmpegRetriever {
        /**
         * Holds only the path given to setDataSource; every later call runs ffprobe or ffmpeg on
         * that file.
         */
        private String source;

        @Implementation
        protected void setDataSource(String path) {
            source = path;
        }

        @Implementation
        protected String extractMetadata(int key) throws IOException {
            // Only video width and height are answered, as ffprobe's "width" or "height" entry of
            // the first video stream.
            String entry = key == MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH ? "stream=width"
                    : key == MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT ? "stream=height" : null;
            Process p = new ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries", entry,
                    "-of", "default=nw=1:nk=1", source).start();
            // With nw=1:nk=1 ffprobe prints the bare value with no section or key, so the first
            // line of its output is the number.
            return new java.io.BufferedReader(new java.io.InputStreamReader(p.getInputStream())).readLine();
        }

        @Implementation
        protected Bitmap getFrameAtTime(long timeUs) throws IOException {
            File frame = File.createTempFile("frame", ".png");
            ffmpeg(frame.getPath(), "-i", source, "-frames:v", "1");
            return BitmapFactory.decodeFile(frame.getPath());
        }

        @Implementation
        protected void release() {
        }
    }

    @Test
    @Config(shadows = {FileRecorder.class, FfmpegRetriever.class})
    public void holdShotToRecordCroppedClipAndSend() throws Exception {
        // A single back-facing camera with id 0, plus a camcorder profile for it, so the camera
        // screen can set up video recording.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamcorderProfile.addProfile(0, 5, ShadowCamcorderProfile.createProfile(13000, 5, 2, 2, 24, 10, 320, 240, 3, 12000, 44100, 1));
        connectApp();
        DialogActivity chat = openChat().get();
        tap(chat.findViewById(R.id.media_button));
        MediaActivity camera = follow(chat, MediaActivity.class);
        touch(camera.findViewById(R.id.lc_media_btnShot), 0, 0, 2000);

        JsonObject media = received();
        assertEquals(2, media.get("type").getAsInt());
        assertTrue(media.get("video").getAsString().startsWith(server.baseUrl()));
        // Besides the video URL, the media carries an image whose source is on the test server as
        // well.
        assertTrue(media.getAsJsonObject("image").get("source").getAsString().startsWith(server.baseUrl()));
        assertTrue(camera.isFinishing());
    }

    @Test
    public void pickPointOnMapAndSendItsSnapshot() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // A fresh GPS fix in Berlin becomes the last known location, so the map can open at the
        // user's position without waiting for updates.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(52.52);
        here.setLongitude(13.405);
        here.setTime(System.currentTimeMillis());
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // The place lies about 0.001 degrees north and east of the user, so it shows up among the
        // places searched around that point.
        String cafe = server.addPlace("Cafe " + me.id, "food", 52.521, 13.406);
        connectApp();
        DialogActivity chat = openChat().get();
        tap(chat.findViewById(R.id.location_button));
        LocationActivity map = follow(chat, LocationActivity.class);
        // the map opens where the user is, with the places around
        waitFor(() -> map.searchResults.stream().anyMatch(p -> p.id.equals(cafe)));

        View mapView = map.findViewById(R.id.map_box_view);
        long t = SystemClock.uptimeMillis();
        // A DOWN and an UP at the same point 50 ms apart form one tap, which must put exactly one
        // marker on the map.
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 60, 80, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 60, 80, 0));
        assertEquals(1, map.mapboxMap.getMarkers().size());
        tap(map.findViewById(R.id.send_location_button));

        // the screen shows frames until the map has drawn the point and is captured
        View screen = map.getWindow().getDecorView();
        // One bitmap the size of the window is reused; every poll draws the window into it until
        // the map screen finishes.
        Bitmap frame = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        waitFor(() -> {
            screen.draw(new Canvas(frame));
            return map.isFinishing();
        });
        JsonObject media = received();
        assertEquals(1, media.get("type").getAsInt());
        assertTrue(media.getAsJsonObject("image").get("source").getAsString().startsWith(server.baseUrl()));
    }
}
