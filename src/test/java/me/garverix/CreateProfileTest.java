/*
 * Drives registration end to end in Robolectric. Each test builds a SignInActivity and signs in a
 * fresh phone number with the code the shared `server` last sent for it. It then fills the names
 * and nickname screens and takes a photo through a shadowed camera that hands back a generated
 * JPEG. Before each test, the setup clears the preferences from SignInTest.prefs and
 * UserHolder.service, registers two cameras and grants camera and storage permissions. The helpers
 * newUserAtNames, type and photoTaken must therefore run in that order on a new activity. The
 * tests check the saved current user, the permission request path, and that a nickname already in
 * use leaves no user stored.
 */
package me.garverix;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;

import me.garverix.services.network_service.models.contacts.User;
import me.garverix.ui.activity.SignInActivity;
import me.garverix.ui.fragments.user_registration.EnterUserNamesFragment;
import me.garverix.ui.fragments.user_registration.EnterUserNickFragment;
import me.garverix.ui.fragments.user_registration.MajorPhotoCreateFragment;
import me.garverix.ui.fragments.user_registration.UserSelectFragment;
import me.garverix.utils.CurrentUserStore;

import static me.garverix.SignInTest.enterCode;
import static me.garverix.SignInTest.enterPhone;
import static me.garverix.SignInTest.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Names, nickname and badge, gender and a front-camera photo make the profile. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = CreateProfileTest.PictureCamera.class)
public class CreateProfileTest extends AppTest {

    /** The device camera: takes a 480x640 JPEG picture. */
    @Implements(Camera.class)
    public static class PictureCamera extends ShadowCamera {
        /**
         * Replaces the device capture. Only the jpeg callback is called, synchronously and inside
         * takePicture, with a solid-colour 480x640 bitmap compressed as JPEG at quality 90. The
         * shutter and raw callbacks are never called.
         */
        @Implementation
        protected void takePicture(Camera.ShutterCallback s, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            Bitmap b = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888);
            b.eraseColor(Color.rgb(200, 120, 40));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
            jpeg.onPictureTaken(out.toByteArray(), null);
        }
    }

    /**
     * Runs before each test so that nothing from an earlier test in the same process carries over:
     * UserHolder.service is static, and the preferences are wiped with a synchronous commit.
     */
    @Before
    public void frontAndBackCamera() {
        UserHolder.service = null;
        SignInTest.prefs().edit().clear().commit();
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // Registers cameras with ids 0 and 1, so code that counts or opens cameras finds two. Both
        // CameraInfo objects keep their default fields.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        ShadowCamera.addCameraInfo(1, new Camera.CameraInfo());
        // Granted up front so the photo step meets no permission prompt;
        // nextWaitsForBothNamesThenAsksForCameraAndStorage denies them again to reach the prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Prefixes the ten digits with +1 to look up the code, so "5550100301" signs in +15550100301.
     * Each test passes different digits so no two tests sign in the same number. Returns once the
     * names screen is on top.
     */
    static SignInActivity newUserAtNames(String digits) throws Exception {
        SignInActivity a = Robolectric.buildActivity(SignInActivity.class).setup().get();
        enterPhone(a, digits);
        enterCode(a, server.lastCode("+1" + digits));
        waitFor(() -> top(a) instanceof EnterUserNamesFragment);
        return a;
    }

    /**
     * Looks the field up in the top fragment's view rather than the activity, so an id reused by
     * several registration screens resolves on the one showing. If the id is absent there, setText
     * throws NullPointerException.
     */
    static void type(SignInActivity a, int id, String text) {
        ((EditText) top(a).getView().findViewById(id)).setText(text);
    }

    /** Names, nickname and badge, then a photo: returns the photo screen, ready to start. */
    static View photoTaken(SignInActivity a, String nick) throws Exception {
        type(a, R.id.sign_in_names_first_name, "Ada");
        type(a, R.id.sign_in_names_last_name, "Lovelace");
        // This first Next button is found on the activity. The nickname screen's Next shares the
        // id, so it is found in the top fragment instead.
        tap(a.findViewById(R.id.sign_in_names_next_btn));
        waitFor(() -> top(a) instanceof EnterUserNickFragment);
        type(a, R.id.sign_in_names_user_name, nick);
        type(a, R.id.sign_in_about_me, "maths");
        tap(top(a).getView().findViewById(R.id.sign_in_names_next_btn));
        waitFor(() -> top(a) instanceof MajorPhotoCreateFragment);
        View photo = top(a).getView();
        tap(photo.findViewById(R.id.sign_in_create_photo));
        // The shadow camera answers inside the tap, but the screen may show the start button
        // later, so the helper waits for it to become visible before returning.
        waitFor(() -> photo.findViewById(R.id.sign_in_start_wawe).getVisibility() == View.VISIBLE);
        return photo;
    }

    @Test
    public void createProfile() throws Exception {
        // Fewer than ten people to follow are shown too.
        SignInTest.profileUser("+15550100305", "SURFER");
        SignInActivity a = newUserAtNames("5550100301");
        View photo = photoTaken(a, "ada");
        tap(photo.findViewById(R.id.sign_in_female_btn));
        waitFor(() -> true);
        tap(photo.findViewById(R.id.sign_in_start_wawe));
        waitFor(() -> top(a) instanceof UserSelectFragment);

        // Input is stored upper-cased: "ada" and "maths" come back as ADA and MATHS. The female
        // button leads to gender 2.
        User me = CurrentUserStore.readCurrentUser(a);
        assertEquals("ADA", me.firstName);
        assertEquals("LOVELACE", me.lastName);
        assertEquals("ADA", me.nickname);
        assertEquals("MATHS", me.badge);
        assertEquals(Integer.valueOf(2), me.gender);
        assertNotNull(me.photoMain);
        assertNotNull(me.photoSmall);
        // With only the one SURFER profile made above, the pager must still get an adapter and at
        // least one page.
        ViewPager people = a.findViewById(R.id.user_select_fragment_view_pager);
        waitFor(() -> people.getAdapter() != null && people.getChildCount() > 0);
    }

    /**
     * Next with only the first name leaves the names screen on top; with both names it moves on.
     * With permissions then denied, Next on the nickname screen stays put and requests them.
     */
    @Test
    public void nextWaitsForBothNamesThenAsksForCameraAndStorage() throws Exception {
        SignInActivity a = newUserAtNames("5550100302");
        type(a, R.id.sign_in_names_first_name, "Ada");
        tap(a.findViewById(R.id.sign_in_names_next_btn));
        waitFor(() -> true);
        assertTrue(top(a) instanceof EnterUserNamesFragment);
        type(a, R.id.sign_in_names_last_name, "Lovelace");
        tap(a.findViewById(R.id.sign_in_names_next_btn));
        waitFor(() -> top(a) instanceof EnterUserNickFragment);

        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        type(a, R.id.sign_in_names_user_name, "ada2");
        type(a, R.id.sign_in_about_me, "maths");
        tap(top(a).getView().findViewById(R.id.sign_in_names_next_btn));
        waitFor(() -> true);
        assertTrue(top(a) instanceof EnterUserNickFragment);
        // The same request code is passed back below, so the result answers the request just made.
        assertEquals(2, shadowOf(a).getLastRequestedPermission().requestCode);
        // -1 is PackageManager.PERMISSION_DENIED. The result is delivered by hand, and a denial
        // must show the dialog tagged "dialog".
        a.onRequestPermissionsResult(2, new String[]{Manifest.permission.CAMERA}, new int[]{-1});
        waitFor(() -> a.getSupportFragmentManager().findFragmentByTag("dialog") instanceof SignInActivity.CameraPermissionDialog);
    }

    @Test
    public void takenNicknameKeepsThePhotoScreenAndSavesNoUser() throws Exception {
        String[] other = SignInTest.profileUser("+15550100303", "TAKEN");
        SignInActivity a = newUserAtNames("5550100304");
        // The nickname is built from element 0 of the other profile, the value FirstPeopleTest
        // sends as a user_id.
        View photo = photoTaken(a, "taken" + other[0]);
        tap(photo.findViewById(R.id.sign_in_start_wawe));
        // After the progress bar hides, the photo view must still be attached, no
        // UserSelectFragment may have been added, and no current user may be stored.
        waitFor(() -> photo.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        assertTrue(photo.isAttachedToWindow());
        assertTrue(a.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof UserSelectFragment));
        assertNull(CurrentUserStore.readCurrentUser(a));
    }
}
