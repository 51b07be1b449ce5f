/*
 * Base for the chat tests. Before each test, two fresh users are made on the test server, the app
 * is signed in as me by storing its token and current user, and them opens its own websocket. Peer
 * wraps one user: its token, REST calls that carry that token, and a socket whose listener
 * confirms queued frames and records every frame for next() to take in arrival order. The app's
 * own socket stays closed until connectApp starts the chat service. After each test, hangUp closes
 * them's socket and stops that service.
 */
package me.garverix.ui.activity.live_chat;

import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import me.garverix.AppTest;
import me.garverix.UserHolder;
import me.garverix.WaweApp;
import me.garverix.services.network_service.models.contacts.User;
import me.garverix.utils.CurrentUserStore;
import me.garverix.utils.GsonProvider;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * Chat jobs: the app is signed in as "me"; "them" is a second user of the stand-in server, who
 * speaks over its own websocket, so messages really travel.
 */
public abstract class ChatTest extends AppTest {
    static final OkHttpClient http = new OkHttpClient();
    /**
     * Seeds the phone counter from the clock, so nanoTime ending in 123 starts it at 123000.
     * Numbers made in different runs are therefore unlikely to clash, and each signUp takes the
     * next value.
     */
    private static final AtomicInteger phones = new AtomicInteger((int) (System.nanoTime() % 1000) * 1000);

    protected Peer me;
    protected Peer them;

    /** A user of the stand-in server, with its token and (once connected) its socket frames. */
    protected static final class Peer {
        public String id;
        public String token;
        public WebSocket socket;
        /**
         * When false, frames are recorded without being confirmed to the server.
         */
        boolean confirms = true;
        /**
         * The socket listener adds frames on OkHttp's thread while next() scans and removes them
         * on the test thread, which a copy-on-write list allows without locking.
         */
        final List<JsonObject> frames = new CopyOnWriteArrayList<>();

        static Peer signUp(String first, String nick) throws IOException {
            String phone = "+49301" + phones.incrementAndGet();
            Peer p = new Peer();
            // The + is sent as %2B so it isn't read as a space in the query.
            p.id = call("POST", "users?phone=" + phone.replace("+", "%2B"), null).get("id").getAsString();
            p.token = call("POST", "token", new FormBody.Builder().add("user_id", p.id)
                    .add("code", server.lastCode(phone)).build()).get("token").getAsString();
            RequestBody photo = RequestBody.create(MediaType.parse("image/png"), png(64, 64));
            p.api("PATCH", "users/me?first_name=" + first + "&last_name=Test&gender=1&nickname=" + nick, new MultipartBody.Builder()
                    .setType(MultipartBody.FORM).addFormDataPart("photo_main", "main.png", photo)
                    .addFormDataPart("photo_small", "small.png", photo).build());
            return p;
        }

        public JsonObject api(String method, String path, RequestBody body) throws IOException {
            // Appends the token with & or ?. For example, "users/me" becomes users/me?token=… and
            // "messages?user_id=1" gets &token=… added.
            return ChatTest.call(method, path + (path.contains("?") ? "&" : "?") + "token=" + token, body);
        }

        /** The app's own model of this user, as the server describes it. */
        User user() throws IOException {
            return GsonProvider.getGson().fromJson(api("GET", "users/" + id, null), User.class);
        }

        public void connect() throws Exception {
            // Replacing http with ws turns the REST base address into the websocket one.
            socket = http.newWebSocket(new Request.Builder().url(server.baseUrl().replace("http", "ws")
                    + "/api/v1/ws?token=" + token).build(), new WebSocketListener() {
                @Override
                public void onMessage(WebSocket webSocket, String text) {
                    JsonObject frame = new JsonParser().parse(text).getAsJsonObject();
                    // A frame carrying a queue_id is confirmed before it is recorded, unless
                    // confirms is off.
                    if (frame.has("queue_id") && confirms) {
                        webSocket.send("{\"type\":\"confirm\",\"data\":{\"queue_id\":\"" + frame.get("queue_id").getAsString() + "\"}}");
                    }
                    frames.add(frame);
                }
            });
        }

        public void send(String type, String to, String extra) {
            // extra must be JSON members without braces, and the to field is left out when to is
            // null. For example, send("read", null, "\"message_id\":\"7\"") sends
            // {"type":"read","uuid":"t…","data":{"message_id":"7"}}.
            socket.send("{\"type\":\"" + type + "\",\"uuid\":\"t" + System.nanoTime() + "\",\"data\":{"
                    + (to == null ? "" : "\"to\":\"" + to + "\",") + extra + "}}");
        }

        /** Waits for the next frame of this type, then returns its data. */
        public JsonObject next(String type) throws Exception {
            JsonObject[] found = new JsonObject[1];
            waitFor(() -> {
                for (JsonObject f : frames) {
                    if (f.get("type").getAsString().equals(type)) {
                        // The matched frame is removed, so calling next twice with the same type
                        // returns two different frames in arrival order.
                        frames.remove(f);
                        found[0] = f;
                        return true;
                    }
                }
                return false;
            });
            return found[0].getAsJsonObject("data");
        }
    }

    static byte[] png(int w, int h) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    static JsonObject call(String method, String path, RequestBody body) throws IOException {
        try (Response r = http.newCall(new Request.Builder().url(server.baseUrl() + "/api/v1/" + path)
                .method(method, body == null && !method.equals("GET") ? RequestBody.create(null, new byte[0]) : body)
                .build()).execute()) {
            String text = r.body().string();
            // An empty answer becomes an empty JsonObject rather than null.
            return text.isEmpty() ? new JsonObject() : new JsonParser().parse(text).getAsJsonObject();
        }
    }

    @Before
    public void twoUsers() throws Exception {
        ShadowLog.stream = System.out;
        // each Robolectric sandbox (graphics mode) has its own stand-in server: point the app at this one
        System.setProperty("wawe.server", server.baseUrl());
        // The nickname reads the counter before signUp bumps it, so me and them get different
        // suffixes.
        me = Peer.signUp("Mia", "mia" + phones.get());
        them = Peer.signUp("Theo", "theo" + phones.get());
        // The cached service is dropped, and the token and current user are stored as a sign-in
        // would store them, so the app acts as me.
        UserHolder.service = null;
        WaweApp.getContext().getSharedPreferences("wawe_preferences", Context.MODE_PRIVATE).edit()
                .putString("token", me.token).commit();
        CurrentUserStore.saveCurrentUser(GsonProvider.getGson().fromJson(me.api("GET", "users/me", null), User.class));
        them.connect();
    }

    @After
    public void hangUp() {
        // The socket is null if setup failed before them connected.
        if (them.socket != null) {
            them.socket.close(1000, "done");
        }
        WaweApp.getAppComponent().getChatService().onStop();
    }

    /** The app's socket, started through its own connection lifecycle; waits until the server sees it. */
    protected void connectApp() throws Exception {
        WaweApp.getAppComponent().getChatService().onStart();
        // Finishes once the server reports me online, asked with them's token.
        waitFor(() -> call("GET", "users/" + me.id + "?token=" + them.token, null).get("online").getAsBoolean());
    }

    /** Opens the chat with "them" as the chat list does. */
    protected ActivityController<DialogActivity> openChat() throws Exception {
        // The intent carries them as the server describes them, parsed into the app's User model.
        Intent intent = new Intent(WaweApp.getContext(), DialogActivity.class).putExtra("user", them.user());
        return Robolectric.buildActivity(DialogActivity.class, intent).setup().visible();
    }
}
