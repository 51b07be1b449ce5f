/*
 * Starts the program as a signed-in user and checks the main screen. It covers the permission
 * request, what follows a denial or a grant, and the refresh of the stored user. Before each test
 * the server setting, the user service, the prefs and the storage state are reset. Every screen
 * start opens is recorded in opened, so close destroys it afterwards.
 */
package me.garverix;

import android.Manifest;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import me.garverix.ui.activity.LaunchActivity;
import me.garverix.ui.activity.ZentraleActivity;
import me.garverix.ui.fragments.zentralefragments.FlowFragment;
import me.garverix.utils.CurrentUserStore;

import static me.garverix.FirstPeopleTest.signedIn;
import static me.garverix.SignInTest.prefs;
import static me.garverix.SignInTest.rest;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen and the work it starts. */
public class MainScreenTest extends AppTest {
    /**
     * The order matters: the first test compares it with the requested array element by element.
     */
    static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_CONTACTS};

    @Before
    public void signedOut() {
        // Each Robolectric sandbox starts its own server; the chat socket reads the setting anew.
        System.setProperty("wawe.server", server.baseUrl());
        UserHolder.service = null;
        prefs().edit().clear().commit();
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
    }

    /**
     * Static, so it is shared by every screen start opens; close empties it after each test.
     */
    static final java.util.List<ActivityController<?>> opened = new java.util.ArrayList<>();

    /** Closes the screens a test opened (the create tab's fragment is shared by every main screen). */
    @After
    public void close() {
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
        opened.clear();
    }

    /** Starts the program as a signed-in user and opens the screen it leads to. */
    static ZentraleActivity start() {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        Intent next = shadowOf(launch).getNextStartedActivity();
        // start serves only a signed-in user; a launch that leads anywhere else fails here.
        assertEquals(ZentraleActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<ZentraleActivity> main = Robolectric.buildActivity(ZentraleActivity.class, next).setup();
        opened.add(main);
        return main.get();
    }

    @Test
    public void openMainScreenAfterPermissions() throws Exception {
        signedIn("+15550100601", "MAIN");
        ZentraleActivity main = start();
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertArrayEquals(PERMISSIONS, asked.requestedPermissions);
        // No pager while the permissions are unanswered, and still none after the denial below.
        assertNull(main.viewPager);
        // -1 and 0 are PackageManager's PERMISSION_DENIED and PERMISSION_GRANTED, one per
        // requested permission.
        main.onRequestPermissionsResult(asked.requestCode, PERMISSIONS, new int[]{-1, -1, -1, -1});
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("dialog") instanceof ZentraleActivity.PermissionRationaleDialog);
        assertNull(main.viewPager);

        // The shadow is granted too, so a later permission check by the app agrees with the
        // reported result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        main.onRequestPermissionsResult(asked.requestCode, PERMISSIONS, new int[]{0, 0, 0, 0});
        waitFor(() -> main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof FlowFragment && f.getView() != null && f.getView().getParent() == main.viewPager));
        assertEquals(3, main.viewPager.getAdapter().getCount());
        assertEquals("flow", main.viewPager.getAdapter().getPageTitle(main.viewPager.getCurrentItem()));
    }

    @Test
    public void refreshCurrentUser() throws Exception {
        String[] me = signedIn("+15550100602", "OLDNAME");
        // The name is changed on the server only, after sign-in, so the copy the app stored is
        // stale until it refreshes.
        rest("PATCH", "users/me?token=" + me[1] + "&first_name=NEWNAME", new okhttp3.MultipartBody.Builder()
                .setType(okhttp3.MultipartBody.FORM).addFormDataPart("bio", "x").build());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        start();
        // Passes once the app has fetched the profile again, stored it with the new name, and
        // written both image files with content.
        waitFor(() -> "NEWNAME".equals(CurrentUserStore.readCurrentUser(RuntimeEnvironment.getApplication()).firstName)
                && CurrentUserStore.getMajorImageFile().length() > 0 && CurrentUserStore.getSmallImageFile().length() > 0);
        assertEquals("NEWNAME", CurrentUserStore.getCurrentUser().firstName);
        assertTrue(CurrentUserStore.getMajorImageFile().exists());
    }
}
