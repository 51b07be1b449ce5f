/*
 * Entry screen with no layout. It starts crash reporting, checks the stored current user to decide
 * whether someone is logged in, and deletes an image cache folder. It then starts the matching
 * preload on the injected repository, opens either the main screen or sign-in, and finishes
 * itself.
 */
package me.garverix.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

import java.io.File;

import javax.inject.Inject;

import me.garverix.WaweApp;
import me.garverix.capture.UserPostsRepository;
import me.garverix.services.network_service.models.contacts.User;
import me.garverix.utils.CurrentUserStore;
import me.garverix.utils.file.FileUtils;
import me.garverix.utils.image.ImageUtils;

public class LaunchActivity extends AppCompatActivity {

    private boolean isLoggedIn;

    @Inject
    UserPostsRepository sessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        WaweApp.getAppComponent().inject(this);
        Fabric.with(this, new Crashlytics());

        final User user = CurrentUserStore.readCurrentUser(this);
        // Logged in means a stored user exists and that user has a main photo, so a user without
        // photoMain is sent to sign in.
        isLoggedIn = user != null && user.photoMain != null;
        // The cache folder under the image directory is wiped on every launch where it exists.
        final File file = new File(ImageUtils.getImageDirectory(), "/Wawe/Cache");
        if (file.exists())
            FileUtils.deleteRecursively(file.getAbsolutePath());
        // Logged-out users get loadSurfers; logged-in users get loadFeed plus loadUserPosts with
        // null. Both preloads start before the next activity opens.
        if (!isLoggedIn) {
            sessionManager.loadSurfers();
        } else {
            sessionManager.loadFeed();
            sessionManager.loadUserPosts(null);
        }

        if (isLoggedIn) {
            startActivity(new Intent(this, ZentraleActivity.class));
        } else {
            startActivity(new Intent(this, SignInActivity.class));
        }
        // finish removes this screen, so Back from the next screen does not return here.
        finish();
    }

}
