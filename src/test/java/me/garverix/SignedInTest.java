package me.garverix;

import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import me.garverix.events.IntegerBus;
import me.garverix.services.network_service.models.contacts.User;
import me.garverix.ui.activity.ProfileActivity;
import me.garverix.utils.CurrentUserStore;
import me.garverix.utils.GsonProvider;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import rx.subjects.BehaviorSubject;

import static org.robolectric.Shadows.shadowOf;

/** Users with a main photo made on the stand-in server through its REST API, and their posts. */
public abstract class SignedInTest extends AppTest {
    private static final AtomicInteger phones = new AtomicInteger();
    private static final OkHttpClient http = new OkHttpClient();
    private static final MediaType PNG = MediaType.parse("image/png");

    /** waitFor, letting the main looper's clock run on so that layout passes and animations happen. */
    protected static void waitDrawn(Callable<Boolean> condition) throws Exception {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.call();
        });
    }

    /** Calls the stand-in's REST API and returns the JSON body; fails on an HTTP error. */
    protected static JsonObject call(String method, String path, RequestBody body) throws Exception {
        try (Response r = http.newCall(new Request.Builder().url(server.baseUrl() + "/api/v1/" + path)
                .method(method, body).build()).execute()) {
            String text = r.body().string();
            if (!r.isSuccessful()) {
                throw new AssertionError(method + " " + path + ": " + r.code() + " " + text);
            }
            return text.isEmpty() ? null : new JsonParser().parse(text).getAsJsonObject();
        }
    }

    protected static RequestBody png(int color) {
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return RequestBody.create(PNG, out.toByteArray());
    }

    /** Signs a new user in by phone and code, gives them names and a main photo; returns their token. */
    protected static String newUser(String nick) throws Exception {
        String phone = "+49301" + String.format("%06d", (System.nanoTime() / 1000 + phones.incrementAndGet()) % 1000000);
        String id = call("POST", "users?phone=" + phone.substring(1), RequestBody.create(null, new byte[0]))
                .get("id").getAsString();
        String token = call("POST", "token?user_id=" + id + "&code=" + server.lastCode(phone),
                RequestBody.create(null, new byte[0])).get("token").getAsString();
        call("PATCH", "users/me?token=" + token, new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("first_name", "Ann").addFormDataPart("last_name", nick)
                .addFormDataPart("nickname", nick + phones.get()).addFormDataPart("badge", "tester").addFormDataPart("gender", "2")
                .addFormDataPart("photo_main", "main.png", png(0xff3366cc))
                .addFormDataPart("photo_small", "small.png", png(0xff3366cc)).build());
        return token;
    }

    /** The user of a token, as the app reads it. */
    protected static User user(String token) throws Exception {
        return GsonProvider.getGson().fromJson(call("GET", "users/me?token=" + token, null), User.class);
    }

    /** Stores the token and the current user as the sign-in does. */
    protected static User signIn(String token) throws Exception {
        User user = user(token);
        WaweApp.getContext().getSharedPreferences("wawe_preferences", 0).edit().putString("token", token).commit();
        CurrentUserStore.saveCurrentUser(user);
        UserHolder.service = null;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.READ_CONTACTS", "android.permission.RECORD_AUDIO");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        return user;
    }

    /** A phone with a back camera (0) and a front camera (1). */
    protected static void twoCameras() {
        for (int id = 0; id < 2; id++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = id;
            ShadowCamera.addCameraInfo(id, info);
        }
    }

    /** Opens the profile screen of the stored user, as the flow's menu does. */
    protected static ProfileActivity ownProfile(User me) {
        return Robolectric.buildActivity(ProfileActivity.class, new Intent().putExtra("user", me)).setup().get();
    }

    /** The grid of a profile once it shows the given number of items, the header included. */
    protected static RecyclerView grid(ProfileActivity profile, int items) throws Exception {
        RecyclerView grid = profile.findViewById(R.id.profile_recycler_view);
        waitDrawn(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == items
                && grid.getChildCount() == items);
        return grid;
    }

    /**
     * Profile headers listen to the process-wide colour bus until their screen is destroyed, which
     * most tests leave open, and store and send their user one second after its last event; a new
     * bus per test, after that second, stands in for a new process, so that headers of earlier
     * tests do not act on later users.
     */
    @Before
    public void newColourBus() throws Exception {
        Field bus = IntegerBus.class.getDeclaredField("counts");
        bus.setAccessible(true);
        bus.set(null, BehaviorSubject.create(0));
    }

    @After
    public void lastColourSent() throws Exception {
        newColourBus();
        Thread.sleep(1500);
    }

    /** An art post (type 5) with an image, made by the user of the token; returns its id. */
    protected static String newPost(String token, String text) throws Exception {
        return call("POST", "posts?type=5&text=" + text + "&token=" + token, new MultipartBody.Builder()
                .setType(MultipartBody.FORM).addFormDataPart("image", "art.png", png(0xffcc6633)).build())
                .get("id").getAsString();
    }
}
