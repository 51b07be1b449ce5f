/*
 * Base for tests that start on the main screen with a signed-in user. Before each test, signIn
 * builds that user over HTTP against the shared `server`: it registers a new phone and trades the
 * sent code for a token. It then patches the profile with names, gender and a 64x64 PNG as both
 * photos. The token goes into preferences and the returned user is saved before ZentraleActivity
 * is built and swiped. The activity is torn down after each test. Subclasses use helpers to call
 * the REST API with the token, click views that appear late, run started IntentServices, simulate
 * a location, and read the flow adapter, the server's posts and tagged fragments.
 */
package me.garverix;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.atomic.AtomicInteger;

import me.garverix.services.network_service.models.contacts.User;
import me.garverix.ui.activity.ZentraleActivity;
import me.garverix.utils.CurrentUserStore;
import me.garverix.utils.GsonProvider;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.robolectric.Shadows.shadowOf;

@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(shadows = FfmpegRetriever.class)
/** A signed-in user with a main photo, made on the stand-in server, on the main screen's create tab. */
public abstract class CreateTabBase extends AppTest {
    /**
     * Starts at 7000 and is shared by every subclass in the process, so each signIn gets its own
     * number: the first is "+1555000" + 7001 = +15550007001. It is never reset, and past 9999 the
     * number grows by a digit.
     */
    private static final AtomicInteger phones = new AtomicInteger(7000);
    /**
     * A single OkHttp client serves every call, so all calls share its connection pool.
     */
    private static final OkHttpClient http = new OkHttpClient();
    protected String token;
    protected ZentraleActivity main;
    protected org.robolectric.android.controller.ActivityController<ZentraleActivity> screen;

    @org.junit.After
    public void leave() {
        // Pauses, stops and destroys the activity built in signIn, so it is gone before the next
        // test builds another.
        screen.pause().stop().destroy();
    }

    @Before
    public void signIn() throws Exception {
        UserHolder.service = null;
        String phone = "+1555000" + phones.incrementAndGet();
        // The + is sent as %2B because a literal + in a query string is read as a space.
        String id = call("POST", "users?phone=" + phone.replace("+", "%2B"), null).get("id").getAsString();
        // The code the server last sent to this phone is exchanged for the token that every later
        // call carries.
        token = call("POST", "token?user_id=" + id + "&code=" + server.lastCode(phone), null).get("token").getAsString();
        Bitmap photo = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        RequestBody image = RequestBody.create(MediaType.parse("image/png"), png.toByteArray());
        // Multipart form: the same PNG bytes are sent as both photo_main and photo_small. The
        // nickname is "ann" plus the new user's id.
        JsonObject me = call("PATCH", "users/me?token=" + token, new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("first_name", "Ann").addFormDataPart("last_name", "Lee")
                .addFormDataPart("nickname", "ann" + id).addFormDataPart("gender", "2").addFormDataPart("photo_main", "m.png", image)
                .addFormDataPart("photo_small", "s.png", image).build());
        Application app = RuntimeEnvironment.application;
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // Written with commit, which is synchronous, so the token is stored before the activity
        // below is built.
        app.getSharedPreferences("wawe_preferences", 0).edit().putString("token", token).commit();
        CurrentUserStore.saveCurrentUser(GsonProvider.getGson().fromJson(me, User.class));
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_CONTACTS,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // A fresh start's flow state (it outlives the activity in the app's process).
        WaweApp.getAppComponent().getUserPostsRepository().getUserPostsState()
                .onNext(new me.garverix.services.network_service.models.posts.PostsPage());
        // setup() takes the activity through create, start, resume and visible before the swipe.
        screen = Robolectric.buildActivity(ZentraleActivity.class).setup();
        main = screen.get();
        waitFor(() -> true);
        swipe(main.viewPager, -300, 0);
    }

    /** A REST call to the stand-in server; the JSON answer. */
    protected static JsonObject call(String method, String path, RequestBody body) throws Exception {
        Request.Builder request = new Request.Builder().url(server.baseUrl() + "/api/v1/" + path);
        // OkHttp refuses POST, PATCH or PUT without a body, so a body-less call gets an empty one.
        // GET must keep a null body.
        request.method(method, body == null && !method.equals("GET") ? RequestBody.create(null, new byte[0]) : body);
        try (okhttp3.Response response = http.newCall(request.build()).execute()) {
            String text = response.body().string();
            // An empty answer becomes an empty JsonObject. An answer that is JSON but not an
            // object throws. The response is closed by try-with-resources either way.
            return text.isEmpty() ? new JsonObject() : new JsonParser().parse(text).getAsJsonObject();
        }
    }

    /** Clicks the view once the screen shows it; some screens open after background work. */
    protected void click(int id) {
        // A one-element array lets the lambda hand back the view it found, since a lambda can
        // capture only effectively final locals.
        View[] view = new View[1];
        try {
            waitFor(() -> (view[0] = main.findViewById(id)) != null);
        } catch (Exception e) {
            // waitFor's checked exception is wrapped so that click needs no throws clause.
            throw new RuntimeException(e);
        }
        tap(view[0]);
        waitFor2();
    }

    /**
     * An unchecked form of waitFor with a condition that is true at once, for callers that cannot
     * throw checked exceptions.
     */
    protected void waitFor2() {
        try {
            waitFor(() -> true);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Runs the upload service the screen started, as the system would; its intent. */
    protected Intent runStartedService() throws Exception {
        return runStartedService(main);
    }

    /**
     * Waits until the activity has queued a service start, then takes that intent off the queue.
     * It builds the named class as an IntentService and delivers the intent through onStartCommand
     * with flags 0 and startId 1. asSubclass throws ClassCastException if the class is not an
     * IntentService.
     */
    protected static Intent runStartedService(android.app.Activity from) throws Exception {
        waitFor(() -> shadowOf(from).peekNextStartedService() != null);
        Intent intent = shadowOf(from).getNextStartedService();
        Robolectric.buildIntentService(Class.forName(intent.getComponent().getClassName())
                .asSubclass(android.app.IntentService.class), intent).create().startCommand(0, 1);
        return intent;
    }

    /** The device's position, as its location provider reports it. */
    protected void arriveAt(double latitude, double longitude) {
        android.location.Location here = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        // The location is reported through the shadow of the activity's LocationManager as coming
        // from the GPS provider.
        shadowOf((android.location.LocationManager) main.getSystemService(android.content.Context.LOCATION_SERVICE))
                .simulateLocation(here);
    }

    /** The flow tab's posts as its adapter holds them. */
    protected java.util.List<me.garverix.services.network_service.models.posts.Post> flow() {
        // Reads the adapter's items field directly. It throws if the flow list is not on screen or
        // holds another adapter.
        return ((me.garverix.ui.adapters.flow.FlowAdapter) ((android.support.v7.widget.RecyclerView)
                main.findViewById(R.id.flow_recycler_view)).getAdapter()).items;
    }

    /** The signed-in user's posts on the server, newest first. */
    protected com.google.gson.JsonArray serverPosts() throws Exception {
        return serverPostsWith(token);
    }

    /**
     * Static, so a test can read another user's posts with that user's token. Returns the "data"
     * array of the answer.
     */
    protected static com.google.gson.JsonArray serverPostsWith(String token) throws Exception {
        return call("GET", "users/me/posts?token=" + token, null).getAsJsonArray("data");
    }

    protected <T extends Fragment> T fragment(String tag) {
        // The cast is unchecked: a wrong T fails only where the caller uses the result. The result
        // is null if no fragment has the tag.
        @SuppressWarnings("unchecked") T f = (T) main.getSupportFragmentManager().findFragmentByTag(tag);
        return f;
    }
}
