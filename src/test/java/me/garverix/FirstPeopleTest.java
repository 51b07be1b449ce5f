/*
 * Tests the follow-picking screen shown after registration: a newly signed-in user follows surfers
 * from a pager and finishes by starting ZentraleActivity. Before each test, the preferences and
 * UserHolder.service are reset and the shared feed state is emptied. The ten surfers are created
 * once per process and kept in a static list, each following the other nine. signedIn stores a
 * user's token and profile JSON in preferences; the test then adds UserSelectFragment to a
 * SignInActivity itself.
 */
package me.garverix;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import me.garverix.ui.activity.SignInActivity;
import me.garverix.ui.activity.ZentraleActivity;
import me.garverix.ui.fragments.user_registration.UserSelectFragment;

import static me.garverix.SignInTest.prefs;
import static me.garverix.SignInTest.profileUser;
import static me.garverix.SignInTest.rest;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A new user follows three of the surfers shown and goes on to the main screen. */
public class FirstPeopleTest extends AppTest {
    /**
     * Static, so only the first test in a process creates the surfers; later tests reuse the same
     * accounts.
     */
    private static final java.util.List<String[]> surfers = new java.util.ArrayList<>();

    @Before
    public void tenSurfers() throws Exception {
        UserHolder.service = null;
        prefs().edit().clear().commit();
        // A new process has loaded no surfers; a list an earlier test loaded would show instead.
        WaweApp.getAppComponent().getUserPostsRepository().getFeedState().onNext(new java.util.ArrayList<>());
        // The pager shows the ten surfers with the most followers: these follow each other.
        if (surfers.isEmpty()) {
            for (int i = 0; i < 10; i++) {
                // Phones +15550100400 to +15550100409. In each array, element 0 is sent as a user
                // id and element 1 as a token.
                surfers.add(profileUser("+1555010040" + i, "SURFER"));
            }
            // Every ordered pair of distinct surfers gets a follow: 10 × 9 = 90 calls. The !=
            // compares references, so each surfer skips only itself.
            for (String[] a : surfers) {
                for (String[] b : surfers) {
                    if (a != b) {
                        rest("POST", "users/me/follows?token=" + a[1] + "&user_id=" + b[0], SignInTest.empty());
                    }
                }
            }
        }
    }

    /** Stores the session of a user who has just made a profile, as the app does. */
    static String[] signedIn(String phone, String first) throws Exception {
        // The token and the user JSON from users/me are stored under "token" and "current_user"
        // with a synchronous commit before any activity is built.
        String[] user = profileUser(phone, first);
        prefs().edit().putString("token", user[1])
                .putString("current_user", rest("GET", "users/me?token=" + user[1], null).toString()).commit();
        return user;
    }

    @Test
    public void pickFirstPeople() throws Exception {
        String[] me = signedIn("+15550100410", "NEWBIE");
        SignInActivity a = Robolectric.buildActivity(SignInActivity.class).setup().get();
        // commitNow adds the screen synchronously, so the pager exists for the lookup below.
        a.getSupportFragmentManager().beginTransaction().add(R.id.main_fl_sign_in, UserSelectFragment.newInstance()).commitNow();
        ViewPager pager = a.findViewById(R.id.user_select_fragment_view_pager);
        // At least three pages must be laid out, since the taps start with the first three.
        waitFor(() -> pager.getAdapter() != null && pager.getChildCount() >= 3);
        View done = a.findViewById(R.id.user_select_btn_done);
        TextView prompt = a.findViewById(R.id.user_select_fragment_text_view);
        assertEquals("WAWE 3 MORE COOL PEOPLE", prompt.getText().toString());
        tap(pager.getChildAt(0).findViewById(R.id.user_select_wawe_me_btn));
        waitFor(() -> prompt.getText().toString().equals("WAWE 2 MORE COOL PEOPLE"));
        swipe(pager, -300, 0);
        tap(pager.getChildAt(1).findViewById(R.id.user_select_wawe_me_btn));
        waitFor(() -> prompt.getText().toString().equals("WAWE 1 MORE COOL PEOPLE"));
        swipe(pager, -300, 0);
        tap(pager.getChildAt(2).findViewById(R.id.user_select_wawe_me_btn));
        waitFor(() -> done.getVisibility() == View.VISIBLE && done.getAlpha() == 1f);
        // Tapping the same button again undoes the third follow: the prompt goes back to one more
        // and done fades to alpha 0.
        tap(pager.getChildAt(2).findViewById(R.id.user_select_wawe_me_btn));
        waitFor(() -> prompt.getText().toString().equals("WAWE 1 MORE COOL PEOPLE") && done.getAlpha() == 0f);
        swipe(pager, -300, 0);
        tap(pager.getChildAt(3).findViewById(R.id.user_select_wawe_me_btn));
        waitFor(() -> done.getAlpha() == 1f);
        tap(done);
        // The intent is only recorded; the main screen itself is not built.
        assertEquals(ZentraleActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        JsonArray follows = rest("GET", "users/me/follows?token=" + me[1], null).getAsJsonArray("data");
        // Exactly three follows remain on the server, so the undone one does not count.
        assertEquals(3, follows.size());
    }
}
