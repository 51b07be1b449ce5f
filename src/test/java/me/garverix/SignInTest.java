/*
 * Drives the sign-in screens of SignInActivity under Robolectric. Each test starts signed out,
 * types a phone number on the on-screen keypad, fills the four code fields, and checks which
 * screen follows and what lands in the preferences. top, enterPhone and enterCode all work on the
 * fragment added last, so enterPhone must run before enterCode. rest and profileUser talk to the
 * test server over HTTP the way another client would, so a test can prepare a user with a finished
 * profile before the app signs in as them.
 */
package me.garverix;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import me.garverix.ui.activity.SignInActivity;
import me.garverix.ui.activity.ZentraleActivity;
import me.garverix.utils.CurrentUserStore;
import me.garverix.ui.fragments.user_registration.CodeEnterFragment;
import me.garverix.ui.fragments.user_registration.EnterUserNamesFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign in by phone and code. */
public class SignInTest extends AppTest {

    @Before
    public void signedOut() {
        // Runs before each test. Dropping the cached service and every stored preference means no
        // token or phone number from an earlier test carries over, and commit() writes at once,
        // before the activity reads the store.
        UserHolder.service = null;
        prefs().edit().clear().commit();
    }

    static android.content.SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("wawe_preferences", Context.MODE_PRIVATE);
    }

    static Fragment top(FragmentActivity a) {
        java.util.List<Fragment> f = a.getSupportFragmentManager().getFragments();
        // Returns the last fragment in the manager's list, or null when none is attached. With
        // null, a check such as top(a) instanceof CodeEnterFragment stays false instead of
        // throwing.
        return f.isEmpty() ? null : f.get(f.size() - 1);
    }

    /** Types the ten digits on the keypad and presses OK; returns the code screen. */
    static CodeEnterFragment enterPhone(FragmentActivity a, String digits) throws Exception {
        for (char c : digits.toCharArray()) {
            // Each digit picks its key view by resource name, so '5' finds key_5. An empty string
            // taps no key and only presses OK.
            tap(a.findViewById(a.getResources().getIdentifier("key_" + c, "id", a.getPackageName())));
        }
        tap(a.findViewById(R.id.okay_button));
        waitFor(() -> top(a) instanceof CodeEnterFragment);
        return (CodeEnterFragment) top(a);
    }

    static void enterCode(FragmentActivity a, String code) {
        int[] pins = {R.id.sign_in_pin1, R.id.sign_in_pin2, R.id.sign_in_pin3, R.id.sign_in_pin4};
        // The code needs at least four characters, one per pin field; "4821" puts 4 in the first
        // field and 1 in the last.
        for (int i = 0; i < 4; i++) {
            ((EditText) top(a).getView().findViewById(pins[i])).setText(code.substring(i, i + 1));
        }
    }

    static final okhttp3.OkHttpClient http = new okhttp3.OkHttpClient();

    /** Calls the stand-in server's REST API as another client would; returns the JSON answer. */
    static com.google.gson.JsonObject rest(String method, String path, okhttp3.RequestBody body) throws Exception {
        okhttp3.Request r = new okhttp3.Request.Builder().url(server.baseUrl() + "/api/v1/" + path)
                .method(method, body).build();
        try (okhttp3.Response resp = http.newCall(r).execute()) {
            // Any non-2xx answer fails the test, with the path and status code as the message.
            assertTrue(path + ": " + resp.code(), resp.isSuccessful());
            String text = resp.body().string();
            // An empty body gives null, so callers that read a field from the result rely on the
            // server answering with JSON.
            return text.isEmpty() ? null : new com.google.gson.JsonParser().parse(text).getAsJsonObject();
        }
    }

    static okhttp3.RequestBody empty() {
        // OkHttp refuses a POST or PATCH without a body, so requests with no payload send this
        // zero-byte one.
        return okhttp3.RequestBody.create(null, new byte[0]);
    }

    /** A user with a finished profile (names, nickname, photos); returns {id, token}. */
    static String[] profileUser(String phone, String first) throws Exception {
        // The phone is URL-encoded so its leading + reaches the server instead of being read as a
        // space.
        String id = rest("POST", "users?phone=" + java.net.URLEncoder.encode(phone, "UTF-8"), empty()).get("id").getAsString();
        String token = rest("POST", "token", new okhttp3.FormBody.Builder().add("code", server.lastCode(phone))
                .add("user_id", id).build()).get("token").getAsString();
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(40, 40, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.io.ByteArrayOutputStream jpg = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "jpg", jpg);
        okhttp3.RequestBody photo = okhttp3.RequestBody.create(okhttp3.MediaType.parse("image/jpeg"), jpg.toByteArray());
        // Names go in the query, and both photo parts reuse the same 40x40 black JPEG. The
        // nickname is the first name followed by the id, so it differs for each user.
        rest("PATCH", "users/me?token=" + token + "&first_name=" + first + "&last_name=TEST&gender=1&nickname=" + first + id,
                new okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM)
                        .addFormDataPart("photo_main", "m.jpg", photo).addFormDataPart("photo_small", "s.jpg", photo).build());
        return new String[]{id, token};
    }

    @Test
    public void signInWithPhoneAndCode() throws Exception {
        SignInActivity a = Robolectric.buildActivity(SignInActivity.class).setup().get();
        CodeEnterFragment codeScreen = enterPhone(a, "5550100201");
        // The code screen is expected to show the +1 prefix with the digits grouped 3-3-2-2. The
        // preferences keep the number as prefix, space and digits.
        assertEquals("+1 555 010 02-01",
                ((TextView) codeScreen.getView().findViewById(R.id.sign_in_phone_number_tv)).getText().toString());
        assertEquals("+1 5550100201", prefs().getString("pre_register_phone_number", null));
        enterCode(a, server.lastCode("+15550100201"));
        waitFor(() -> top(a) instanceof EnterUserNamesFragment);
        assertTrue(prefs().getString("token", "").length() > 8);
    }

    @Test
    public void wrongCodeKeepsTheCodeScreenAndStoresNoToken() throws Exception {
        SignInActivity a = Robolectric.buildActivity(SignInActivity.class).setup().get();
        CodeEnterFragment codeScreen = enterPhone(a, "5550100202");
        String code = server.lastCode("+15550100202");
        // Guarantees a code that differs from the real one: 8888 if the server happened to send
        // 9999, otherwise 9999.
        enterCode(a, code.equals("9999") ? "8888" : "9999");
        // Waiting for the progress bar to hide lets the code check finish before the screen and
        // the token are asserted.
        waitFor(() -> codeScreen.getView().findViewById(R.id.code_progress_bar).getVisibility() != android.view.View.VISIBLE);
        assertTrue(top(a) instanceof CodeEnterFragment);
        assertNull(prefs().getString("token", null));
    }

    @Test
    public void finishedProfileOpensMainScreenAndStoredCodeIsGrouped() throws Exception {
        String[] user = profileUser("+445550100203", "BOB");
        // With a number already stored, enterPhone("") only presses OK, and the activity signs in
        // with this stored number.
        prefs().edit().putString("pre_register_phone_number", "+44 5550100203").commit();
        SignInActivity a = Robolectric.buildActivity(SignInActivity.class).setup().get();
        CodeEnterFragment codeScreen = enterPhone(a, "");
        assertEquals("+44 555 010 02-03",
                ((TextView) codeScreen.getView().findViewById(R.id.sign_in_phone_number_tv)).getText().toString());
        enterCode(a, server.lastCode("+445550100203"));
        // Because this user's profile is finished, the activity ends and opens ZentraleActivity
        // rather than the names screen.
        waitFor(() -> a.isFinishing());
        assertEquals(ZentraleActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(user[0], rest("GET", "users/me?token=" + prefs().getString("token", null), null).get("id").getAsString());
        assertEquals(user[0], CurrentUserStore.readCurrentUser(a).userId);
    }
}
