/*
 * Gives flow tests a signed-up user and an open main screen. Static helpers talk to the server's
 * REST API over OkHttp. call builds each request, signUp chains the create-user, token and profile
 * calls, and post and follow build on call. openFlow puts the token and profile where the app
 * reads them, runs LaunchActivity and opens ZentraleActivity with the intent it started. It keeps
 * that controller so close can tear the screen down after each test.
 */
package me.garverix;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import me.garverix.services.network_service.models.contacts.User;
import me.garverix.ui.activity.LaunchActivity;
import me.garverix.ui.adapters.flow.FlowAdapter;
import me.garverix.ui.activity.ZentraleActivity;
import me.garverix.ui.fragments.zentralefragments.FlowFragment;
import me.garverix.utils.CurrentUserStore;
import me.garverix.utils.GsonProvider;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.robolectric.Shadows.shadowOf;

/** Signs a user up on the stand-in server through its REST API and opens the flow as the app does. */
public abstract class FlowAppTest extends AppTest {
    private static final OkHttpClient http = new OkHttpClient();
    /**
     * Counter shared by every signUp in this class, so each call gets a new phone number and a new
     * nickname suffix.
     */
    private static int phones;

    /** Token of the signed-in user. */
    protected String token;
    protected ZentraleActivity main;
    /**
     * Stays null until openFlow runs, so close skips tests that never opened the screen.
     */
    private ActivityController<ZentraleActivity> screen;

    @Before
    public void forgetUser() {
        // Static state outlives a single test; clearing UserHolder.service keeps the previous
        // test's value out of this one.
        UserHolder.service = null;
    }

    /** Closes the main screen, so that its flow stops listening to the feed shared by all tests. */
    @After
    public void close() {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
    }

    /** Sends a REST call (method, path with query, optional multipart fields name=value / name=@png). */
    protected static JsonObject call(String method, String pathAndQuery, String... fields) throws Exception {
        RequestBody body = null;
        // Each field must hold an '='. It is split at the first one only, so a value may itself
        // contain '='. A value of exactly "@png" uploads the 8x8 image from png() as the file
        // p.png instead of text.
        if (fields.length > 0) {
            MultipartBody.Builder b = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (String f : fields) {
                String[] kv = f.split("=", 2);
                if (kv[1].equals("@png")) {
                    b.addFormDataPart(kv[0], "p.png", RequestBody.create(MediaType.parse("image/png"), png()));
                } else {
                    b.addFormDataPart(kv[0], kv[1]);
                }
            }
            body = b.build();
        } else if (!method.equals("GET") && !method.equals("DELETE")) {
            body = RequestBody.create(null, new byte[0]);
        }
        String text = http.newCall(new Request.Builder().url(server.baseUrl() + "/api/v1/" + pathAndQuery)
                .method(method, body).build()).execute().body().string();
        // An empty reply becomes an empty object; any other reply must be a JSON object, since an
        // array or a plain value fails getAsJsonObject.
        return text.isEmpty() ? new JsonObject() : new JsonParser().parse(text).getAsJsonObject();
    }

    private static byte[] png() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A new TYPE_INT_RGB image starts all black, so every upload is the same small PNG.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    /** Creates a user with names, nickname and main photo; returns it with its "token". */
    protected static JsonObject signUp(String nick) throws Exception {
        // The phone is a fixed prefix, the counter padded to five digits, and a last digit from
        // the clock. The third sign-up, for example, carries 00003, and the nick "anna" becomes
        // "anna3".
        String phone = "+4915100" + String.format("%05d", ++phones) + (System.nanoTime() % 10);
        nick += phones;
        String id = call("POST", "users?phone=" + phone).get("id").getAsString();
        // The server holds a code for this phone only once the user exists, so these two calls
        // must stay in this order.
        String token = call("POST", "token?user_id=" + id + "&code=" + server.lastCode(phone)).get("token").getAsString();
        JsonObject user = call("PATCH", "users/me?token=" + token, "first_name=" + nick, "last_name=Doe", "nickname=" + nick,
                "gender=1", "photo_main=@png", "photo_small=@png");
        // The PATCH reply is the profile; the token is added to it so post, follow and openFlow
        // can read it from the same object.
        user.addProperty("token", token);
        return user;
    }

    protected static String id(JsonObject o) {
        return o.get("id").getAsString();
    }

    protected static String post(JsonObject user, String... fields) throws Exception {
        return id(call("POST", "posts?token=" + user.get("token").getAsString(), fields));
    }

    protected static void follow(JsonObject user, JsonObject other) throws Exception {
        call("POST", "users/me/follows?token=" + user.get("token").getAsString() + "&user_id=" + id(other));
    }

    /** Stores the user's token and profile as the app does and opens the main screen from LaunchActivity. */
    protected FlowFragment openFlow(JsonObject me) throws Exception {
        token = me.get("token").getAsString();
        Context app = RuntimeEnvironment.application;
        // commit writes synchronously, so the token is stored before LaunchActivity starts below.
        app.getSharedPreferences("wawe_preferences", Context.MODE_PRIVATE).edit().putString("token", token).commit();
        CurrentUserStore.saveCurrentUser(GsonProvider.getGson().fromJson(me, User.class));
        // Granted up front; without them the main screen asks first and builds no pager, as
        // MainScreenTest shows.
        shadowOf(RuntimeEnvironment.application).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_CONTACTS);
        // The main screen is opened with the very intent LaunchActivity started, so its extras
        // arrive as they do in the app.
        Intent next = shadowOf(Robolectric.buildActivity(LaunchActivity.class).setup().get()).getNextStartedActivity();
        screen = Robolectric.buildActivity(ZentraleActivity.class, next).setup();
        main = screen.get();
        waitFor(() -> flow() != null);
        return flow();
    }

    /** Waits until the flow's list shows this post first (the feed stream may still hold an older page). */
    protected static RecyclerView shownFirst(FlowFragment flow, String postId) throws Exception {
        RecyclerView list = flow.getView().findViewById(R.id.flow_recycler_view);
        // Position 0 holds something other than a post, so the newest post is expected at 1, both
        // bound on screen and as item 1 of the adapter.
        waitFor(() -> list.findViewHolderForAdapterPosition(1) != null
                && postId.equals(((FlowAdapter) list.getAdapter()).items.get(1).id));
        return list;
    }

    protected FlowFragment flow() {
        // Returns the first FlowFragment the activity's fragment manager lists, or null while none
        // is attached.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FlowFragment) {
                return (FlowFragment) f;
            }
        }
        return null;
    }
}
