/*
 * Signs a user in, opens their own profile, switches to the ID card and taps its forget-me button.
 * It then checks that the profile closes towards SignInActivity, that the token is gone from the
 * preferences, and that a fresh LaunchActivity also routes to sign-in. The @Before clears the
 * cached service and the preferences so each run starts signed out.
 */
package me.garverix;

import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import me.garverix.ui.activity.LaunchActivity;
import me.garverix.ui.activity.ProfileActivity;
import me.garverix.ui.activity.SignInActivity;
import me.garverix.ui.fragments.profile.id.IDFragment;
import me.garverix.utils.CurrentUserStore;

import static me.garverix.FirstPeopleTest.signedIn;
import static me.garverix.SignInTest.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** "forget me" on the own ID card signs out, and the next start asks to sign in. */
public class SignOutTest extends SignedInTest {

    @Before
    public void signedOut() {
        // Same reset as in SignInTest, so nothing stored by another test can count as a session.
        UserHolder.service = null;
        prefs().edit().clear().commit();
    }

    @Test
    public void forgetMeSignsOut() throws Exception {
        signedIn("+15550100501", "FORGETFUL");
        // The own profile is opened with the stored current user as the "user" extra.
        Intent own = new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class)
                .putExtra("user", CurrentUserStore.getCurrentUser());
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, own).setup().get();
        waitFor(() -> profile.findViewById(R.id.profile_badge) != null);
        tap(profile.findViewById(R.id.profile_badge));
        // Tapping the badge swaps the ID card into the profile's fragment container.
        waitFor(() -> profile.getSupportFragmentManager().findFragmentById(R.id.profile_fragment_container) instanceof IDFragment);
        // The profile header stores its user a second after the colour view's first event.
        Thread.sleep(1500);
        View forgetMe = profile.findViewById(R.id.button_forget_me);
        tap(forgetMe);

        assertTrue(profile.isFinishing());
        assertEquals(SignInActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        assertFalse(prefs().contains("token"));
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // With no token left, a new start routes to sign-in.
        assertEquals(SignInActivity.class.getName(), shadowOf(launch).getNextStartedActivity().getComponent().getClassName());
    }
}
