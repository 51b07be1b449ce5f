/*
 * Checks where LaunchActivity sends a user. With the prefs cleared it opens sign-in. After a
 * sign-up, a post and a follow made over REST, it opens the main screen and fills the app-wide
 * posts repository.
 */
package me.garverix;

import android.content.Intent;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import me.garverix.capture.UserPostsRepository;
import me.garverix.ui.activity.LaunchActivity;
import me.garverix.ui.activity.SignInActivity;
import me.garverix.ui.activity.ZentraleActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher routes a new user to sign-in and a user with a main photo to the main screen. */
public class LaunchTest extends AppTest {

    @Before
    public void forgetUser() {
        UserHolder.service = null;
        // Clearing the prefs removes any stored token, so each test starts signed out.
        SignInTest.prefs().edit().clear().commit();
    }

    private static String launch() {
        ActivityController<LaunchActivity> launch = Robolectric.buildActivity(LaunchActivity.class).setup();
        Intent next = shadowOf(launch.get()).getNextStartedActivity();
        // The launcher must finish itself once it has started the next screen.
        assertTrue(launch.get().isFinishing());
        return next.getComponent().getClassName();
    }

    @Test
    public void newUserOpensSignIn() {
        assertEquals(SignInActivity.class.getName(), launch());
    }

    @Test
    public void storedUserStartLoadsFollowsAndFlow() throws Exception {
        // These helpers return the user id at index 0 and the token at index 1, as the calls below
        // use them.
        String[] friend = SignInTest.profileUser("+15550100901", "FRIEND");
        SignInTest.rest("POST", "posts?token=" + friend[1] + "&type=3&challenge_type=2&text=climb", SignInTest.empty());
        String[] me = FirstPeopleTest.signedIn("+15550100902", "LAUNCHER");
        SignInTest.rest("POST", "users/me/follows?token=" + me[1] + "&user_id=" + friend[0], SignInTest.empty());
        assertEquals(ZentraleActivity.class.getName(), launch());
        UserPostsRepository repository = WaweApp.getAppComponent().getUserPostsRepository();
        // Waits until the repository holds the friend's one challenge post and exactly one surfer,
        // the followed friend.
        waitFor(() -> repository.getUserPostsState().getValue().posts.size() == 1
                && repository.getSurfersState().getValue().size() == 1
                && friend[0].equals(repository.getSurfersState().getValue().get(0).userId));
        assertEquals("climb", repository.getUserPostsState().getValue().posts.get(0).text);
    }
}
