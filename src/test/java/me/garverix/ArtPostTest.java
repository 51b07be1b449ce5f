/*
 * Drives the create tab end to end on two paths. In the first, a generated four-colour picture is
 * put in the device gallery, picked, set to 3:4, rotated, mirrored and flipped, then posted. In
 * the second, a generated clip is picked, shortened by dragging the timeline's right handle, and
 * posted with a cover. Each path is judged by what the test server received: the post type, the
 * uploaded image's proportions and quadrant colours, or the video's frame size and duration read
 * back with ffprobe. The picture or clip must be added to MediaStore before pickFromGallery, so
 * the gallery grid has its single item to tap.
 */
package me.garverix;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

import com.google.gson.JsonObject;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Art from the gallery, edited, and an art video, trimmed, with a cover. */
public class ArtPostTest extends CreateTabBase {

    /** A picture in the device's gallery: red, blue over green, yellow. */
    private static File galleryPicture() throws Exception {
        Bitmap picture = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        Paint paint = new Paint();
        int[] colors = {Color.RED, Color.BLUE, Color.GREEN, Color.YELLOW};
        for (int i = 0; i < 4; i++) {
            paint.setColor(colors[i]);
            // Quadrant i goes to column i % 2 and row i / 2, so red is top left, blue top right,
            // green bottom left and yellow bottom right. For i = 3 the rect is (200, 200, 400,
            // 400).
            canvas.drawRect(i % 2 * 200, i / 2 * 200, i % 2 * 200 + 200, i / 2 * 200 + 200, paint);
        }
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "art" + System.nanoTime() + ".jpg");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        // Registering the file as an image is what lets the gallery screen list it; the nanoTime
        // suffix keeps names apart between calls.
        MediaStoreProvider.add(file, MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
        return file;
    }

    /** Opens the gallery and picks its first item. */
    private void pickFromGallery() throws Exception {
        click(R.id.fl_art_create_fragment);
        RecyclerView grid = main.findViewById(R.id.rv_art_activity);
        // Waits for exactly one child, so only the item added for this test may be in the gallery.
        waitFor(() -> grid.getChildCount() == 1);
        tap(grid.getChildAt(0));
        waitFor2();
        click(R.id.btn_next_art_activity);
    }

    /** The editor, once it shows the picked picture. */
    private android.widget.ImageView pictureShown() throws Exception {
        android.widget.ImageView cropView = main.findViewById(R.id.crop_image_view_image_edit_fragment);
        // The bitmap appears only after the editor opens, and callers read getBitmap() from this
        // view, so both the drawable type and a non-null bitmap are waited for.
        waitFor(() -> cropView.getDrawable() instanceof android.graphics.drawable.BitmapDrawable
                && ((android.graphics.drawable.BitmapDrawable) cropView.getDrawable()).getBitmap() != null);
        return cropView;
    }

    /**
     * Samples the pixel at fractions x and y of the size, e.g. 0.75 of 400 is pixel 300. It
     * returns the first of the four drawn colours whose summed channel distance is under 120, so
     * JPEG noise still compares equal: (250, 10, 5) is 5 + 10 + 5 = 20 from red and gives
     * Color.RED. A pixel far from all four comes back raw and fails any comparison with a named
     * colour.
     */
    private static int colorAt(Bitmap image, float x, float y) {
        int c = image.getPixel((int) (x * image.getWidth()), (int) (y * image.getHeight()));
        int[] named = {Color.RED, Color.BLUE, Color.GREEN, Color.YELLOW};
        for (int n : named) {
            if (Math.abs(Color.red(c) - Color.red(n)) + Math.abs(Color.green(c) - Color.green(n))
                    + Math.abs(Color.blue(c) - Color.blue(n)) < 120) {
                return n;
            }
        }
        return c;
    }

    @Test
    public void postArtFromGalleryRotatedMirroredFlippedIn3x4() throws Exception {
        galleryPicture();
        pickFromGallery();
        pictureShown();
        // The ratio button steps from 1:1 to 4:3 and then to 3:4.
        click(R.id.three_x_four_btn);
        click(R.id.four_x_three_btn);
        click(R.id.rotate_art_image_edit);
        click(R.id.right_mirror_btn);
        click(R.id.flip_btn_image_edit_fragment);
        click(R.id.left_mirror_btn);
        click(R.id.art_circle_next_btn);
        click(R.id.art_filter_hint_container);
        click(R.id.art_circle_next_btn);
        // The intent handed to the started service must carry the 3:4 choice as the ratio extra
        // "3X4".
        assertEquals("3X4", runStartedService().getStringExtra("ratio"));
        waitFor(() -> serverPosts().size() == 1);
        JsonObject post = serverPosts().get(0).getAsJsonObject();
        assertEquals(5, post.get("type").getAsInt());
        Bitmap uploaded;
        // The upload is fetched back from the image source URL the server stored, so the checks
        // below see the pixels actually sent.
        try (InputStream in = new URL(post.getAsJsonObject("image").get("source").getAsString()).openStream()) {
            uploaded = BitmapFactory.decodeStream(in);
        }
        // A 3:4 crop is taller than wide: 300 wide by 400 tall gives 400 / 300 = 1.333, matched
        // within 0.02.
        assertEquals(4f / 3, (float) uploaded.getHeight() / uploaded.getWidth(), 0.02f);
        // Turned a quarter left (blue, yellow over red, green), the right half mirrored (yellow,
        // yellow over green, green); the flip and the left half mirrored keep what was shown.
        assertEquals(Color.YELLOW, colorAt(uploaded, 0.25f, 0.25f));
        assertEquals(Color.YELLOW, colorAt(uploaded, 0.75f, 0.25f));
        assertEquals(Color.GREEN, colorAt(uploaded, 0.25f, 0.75f));
        assertEquals(Color.GREEN, colorAt(uploaded, 0.75f, 0.75f));
        // Waits until the flow has at least two items and the one at index 1 has the new post's
        // id.
        waitFor(() -> flow().size() > 1 && post.get("id").getAsString().equals(flow().get(1).id));
    }

    @Test
    public void rotatingFourTimesTurnsThePictureFullCircle() throws Exception {
        galleryPicture();
        pickFromGallery();
        android.widget.ImageView cropView = pictureShown();
        click(R.id.rotate_art_image_edit);
        // One rotation brings the top-right blue quadrant to the top left, a quarter turn
        // counter-clockwise.
        Bitmap once = ((android.graphics.drawable.BitmapDrawable) cropView.getDrawable()).getBitmap();
        assertEquals(Color.BLUE, colorAt(once, 0.25f, 0.25f));
        click(R.id.rotate_art_image_edit);
        click(R.id.rotate_art_image_edit);
        click(R.id.rotate_art_image_edit);
        Bitmap shown = ((android.graphics.drawable.BitmapDrawable) cropView.getDrawable()).getBitmap();
        // After four quarter turns the quadrants are back where they were drawn: red top left,
        // yellow bottom right.
        assertEquals(Color.RED, colorAt(shown, 0.25f, 0.25f));
        assertEquals(Color.YELLOW, colorAt(shown, 0.75f, 0.75f));
    }

    @Test
    public void postArtVideoTrimmedWithCover() throws Exception {
        File clip = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "clip.mp4");
        clip.getParentFile().mkdirs();
        FfmpegRetriever.phoneClip(clip, 8);
        // Registered as a video, so the gallery shows it as the single item that pickFromGallery
        // taps.
        MediaStoreProvider.add(clip, MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
        pickFromGallery();
        me.garverix.ui.views.video.FrameSelectorView timeLine = main.findViewById(R.id.video_time_line);
        // Once the frames are in, the end of the clip is dragged in from the timeline's right handle.
        waitFor(() -> timeLine.getFixedFinishBorderPosition() > 0);
        // The drag presses on the handle's x at half the view height, moves 40 pixels left after
        // 100 ms and lifts there. All three events share one down time, so they form one gesture.
        int right = timeLine.getRightBorder();
        long now = SystemClock.uptimeMillis();
        int y = timeLine.getHeight() / 2;
        timeLine.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, right, y, 0));
        timeLine.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, right - 40, y, 0));
        timeLine.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, right - 40, y, 0));
        click(R.id.next_btn);
        waitFor(() -> main.findViewById(R.id.done_btn) != null);
        click(R.id.done_btn);
        runStartedService();
        waitFor(() -> serverPosts().size() == 1);
        JsonObject post = serverPosts().get(0).getAsJsonObject();
        assertEquals(5, post.get("type").getAsInt());
        assertEquals("the cover is square", 1.0, post.getAsJsonObject("image").get("ratio").getAsDouble(), 0.01);
        // With csv=p=0, ffprobe prints the first video stream's width,height on one line and the
        // format duration on the next. Splitting on whitespace then gives, say, ["720,720",
        // "7.2"]: equal sides and a duration under 7.5.
        String[] video = new String(FfmpegRetriever.run("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries",
                "stream=width,height:format=duration", "-of", "csv=p=0", post.get("video").getAsString())).trim().split("\\s+");
        String[] size = video[0].split(",");
        assertEquals("the clip is cropped square", size[0], size[1]);
        assertTrue("the clip is trimmed: " + video[1], Double.parseDouble(video[1]) < 7.5);
    }
}
