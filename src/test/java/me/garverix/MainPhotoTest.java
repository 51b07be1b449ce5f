/*
 * Takes a new main photo through the profile and camera screens and checks the small photo stored
 * afterwards. The FrontCamera shadow hands each shot the JPEG the test prepares. Native graphics
 * mode makes Bitmap encode and decode real pixels, so the final colour check can work.
 */
package me.garverix;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;
import java.nio.file.Files;

import me.garverix.services.network_service.models.contacts.User;
import me.garverix.ui.activity.ChangeMojorPhotoActivity;
import me.garverix.ui.activity.ProfileActivity;
import me.garverix.utils.CurrentUserStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A new main photo from the front camera. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = MainPhotoTest.FrontCamera.class)
public class MainPhotoTest extends SignedInTest {

    /** A phone's two cameras; a shot hands back the picture the test made. */
    @Implements(Camera.class)
    public static class FrontCamera extends ShadowCamera {
        /**
         * Set by the test before the shot; each takePicture hands back these bytes.
         */
        static byte[] picture;

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            // Only the JPEG callback runs, at once and with no camera object; the shutter and raw
            // callbacks are ignored.
            jpeg.onPictureTaken(picture, null);
        }
    }

    @Test
    public void changeMainPhoto() throws Exception {
        twoCameras();
        Bitmap shot = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
        // 0xff22aa44 is opaque with red 34, green 170, blue 68; the bounds checked at the end
        // leave room for JPEG loss.
        shot.eraseColor(0xff22aa44);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        shot.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        FrontCamera.picture = jpeg.toByteArray();

        String token = newUser("selfie");
        User me = signIn(token);
        // The server's main photo source before the change; the wait below ends only once it
        // differs.
        String before = user(token).photoMain.getSource();
        ProfileActivity profile = ownProfile(me);
        tap(grid(profile, 1).getChildAt(0).findViewById(R.id.profile_badge));
        waitDrawn(() -> profile.findViewById(R.id.image_small_photo) != null);
        tap(profile.findViewById(R.id.image_small_photo));
        Intent next = shadowOf(profile).getNextStartedActivity();
        assertEquals(ChangeMojorPhotoActivity.class.getName(), next.getComponent().getClassName());
        ChangeMojorPhotoActivity camera = Robolectric.buildActivity(ChangeMojorPhotoActivity.class, next).setup().get();
        waitDrawn(() -> true);
        tap(camera.findViewById(R.id.create_major_photo_btn));
        waitDrawn(() -> !user(token).photoMain.getSource().equals(before));
        assertTrue(camera.isFinishing());
        byte[] small = Files.readAllBytes(CurrentUserStore.getSmallImageFile().toPath());
        Bitmap saved = BitmapFactory.decodeByteArray(small, 0, small.length);
        int pixel = saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2);
        // The centre pixel must still read as that green: 34/170/68 passes green above 150, red
        // below 60 and blue below 90.
        assertTrue(Color.green(pixel) > 150 && Color.red(pixel) < 60 && Color.blue(pixel) < 90);
    }
}
