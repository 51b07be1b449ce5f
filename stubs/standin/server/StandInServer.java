/*
 * Stand-in for the app's servers (REST API, chat websocket, chat media upload), for local runs and
 * tests only; written from the app's callers (WaweHttpRequests, the Gson models, the chat socket
 * client and the upload code). One loopback port serves:
 *   REST        http://127.0.0.1:PORT/api/v1/...            (token as ?token= query parameter)
 *   websocket   ws://127.0.0.1:PORT/api/v1/ws?token=...
 *   chat media  POST http://127.0.0.1:PORT/api/v1/media?token=...   (multipart)
 *   files       http://127.0.0.1:PORT/files/...              (uploads and generated images)
 * State lives in memory only. Sign-in codes are printed to standard output in place of an SMS.
 * Errors are JSON {"error": "..."} with 400 bad input, 401 missing/invalid token or wrong code,
 * 403 not the owner, 404 unknown id, 409 conflict (nickname taken, challenge state), 415 image
 * that cannot be read.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import fi.iki.elonen.NanoHTTPD;
import fi.iki.elonen.NanoWSD;

import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import standin.server.Http.ApiError;
import standin.server.Http.Request;
import standin.server.Store.Comment;
import standin.server.Store.Media;
import standin.server.Store.Message;
import standin.server.Store.Post;
import standin.server.Store.User;

public final class StandInServer {
    private static final String API = "/api/v1/";

    private final PrintStream log = System.out;
    private final Files files = new Files();
    private final Store store = new Store(files, log);
    private final Engine engine;
    private volatile Json json;
    private volatile ChatHub hub;

    private StandInServer(int port) {
        engine = new Engine(port);
    }

    /** Starts on 127.0.0.1; port 0 picks a free port. */
    public static StandInServer start(int port) {
        StandInServer s = new StandInServer(port);
        try {
            // No read timeout: chat sockets stay open while idle.
            s.engine.start(0, true);
        } catch (IOException e) {
            throw new UncheckedIOException("cannot listen on 127.0.0.1:" + port, e);
        }
        s.json = new Json(s.store, s.baseUrl());
        s.hub = new ChatHub(s.store, s.json, s.log);
        return s;
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        final StandInServer s = start(port);
        System.out.println("stand-in server on " + s.baseUrl());
        System.out.flush();
        Runtime.getRuntime().addShutdownHook(new Thread(new Runnable() {
            @Override
            public void run() {
                s.stop();
            }
        }));
        new CountDownLatch(1).await();
    }

    public int getPort() {
        return engine.getListeningPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public void stop() {
        engine.stop();
        ChatHub h = hub;
        if (h != null) {
            h.shutdown();
        }
    }

    /** The sign-in code last printed for this phone number, or null. */
    public String lastCode(String phone) {
        synchronized (store) {
            return store.lastCode(phone);
        }
    }

    /** Adds a place to the catalogue searched by GET /api/v1/places; returns its id. */
    public String addPlace(String name, String category, double lat, double lng) {
        synchronized (store) {
            return store.addPlace(name, category, lat, lng).id;
        }
    }

    // ------------------------------------------------------------------ HTTP and websocket entry

    private final class Engine extends NanoWSD {
        Engine(int port) {
            super("127.0.0.1", port);
        }

        @Override
        public NanoHTTPD.Response serve(NanoHTTPD.IHTTPSession session) {
            if (json == null || hub == null) {
                return Http.error(503, "starting");
            }
            if (isWebsocketRequested(session)) {
                if (!session.getUri().equals(API + "ws")) {
                    return Http.error(404, "no websocket here");
                }
                if (socketUser(session) == null) {
                    return Http.error(401, "invalid token");
                }
                return super.serve(session);
            }
            return handle(session);
        }

        @Override
        protected NanoWSD.WebSocket openWebSocket(NanoHTTPD.IHTTPSession session) {
            return hub.open(session, socketUser(session));
        }
    }

    private String socketUser(NanoHTTPD.IHTTPSession session) {
        Map<String, String> q = new LinkedHashMap<String, String>();
        Http.parseUrlEncoded(session.getQueryParameterString(), false, q);
        synchronized (store) {
            User u = store.userOrNull(q.get("token"));
            return u == null ? null : u.id;
        }
    }

    private NanoHTTPD.Response handle(NanoHTTPD.IHTTPSession session) {
        Request r;
        try {
            r = Http.read(session);
        } catch (ApiError e) {
            return Http.error(e.status, e.getMessage());
        } catch (IOException | RuntimeException e) {
            return Http.error(400, "unreadable request: " + e.getMessage());
        }
        try {
            if (r.path.startsWith("/files/")) {
                if (r.method != NanoHTTPD.Method.GET && r.method != NanoHTTPD.Method.HEAD) {
                    throw new ApiError(405, "method not allowed");
                }
                return serveFile(r);
            }
            if (!r.path.startsWith(API)) {
                throw new ApiError(404, "not found");
            }
            return route(r, r.path.substring(API.length()).split("/"));
        } catch (ApiError e) {
            return Http.error(e.status, e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            return Http.error(500, String.valueOf(e));
        }
    }

    private NanoHTTPD.Response serveFile(Request r) throws IOException {
        Files.Blob b = files.serve(r.path.substring("/files/".length()));
        if (b == null) {
            throw new ApiError(404, "no such file");
        }
        String range = r.headers.get("range");
        NanoHTTPD.Response resp;
        if (range != null && range.trim().startsWith("bytes=") && !range.contains(",")) {
            String spec = range.trim().substring("bytes=".length());
            int dash = spec.indexOf('-');
            long len = b.data.length;
            long start;
            long end;
            try {
                if (dash == 0) {
                    start = Math.max(0, len - Long.parseLong(spec.substring(1)));
                    end = len - 1;
                } else {
                    start = Long.parseLong(spec.substring(0, dash));
                    end = dash == spec.length() - 1 ? len - 1 : Math.min(len - 1, Long.parseLong(spec.substring(dash + 1)));
                }
            } catch (RuntimeException e) {
                start = -1;
                end = -1;
            }
            if (start < 0 || start > end || start >= len) {
                resp = Http.error(416, "range not satisfiable");
                resp.addHeader("Content-Range", "bytes */" + len);
                return resp;
            }
            byte[] slice = java.util.Arrays.copyOfRange(b.data, (int) start, (int) end + 1);
            resp = Http.bytes(206, b.mime, slice);
            resp.addHeader("Content-Range", "bytes " + start + "-" + end + "/" + len);
        } else {
            resp = Http.bytes(200, b.mime, b.data);
        }
        resp.addHeader("Accept-Ranges", "bytes");
        return resp;
    }

    // ------------------------------------------------------------------ routing

    private NanoHTTPD.Response route(Request r, String[] s) {
        NanoHTTPD.Method m = r.method;
        switch (s[0]) {
            case "users":
                return users(r, s);
            case "token":
                only(s, 1, m, NanoHTTPD.Method.POST);
                synchronized (store) {
                    String token = store.issueToken(r.required("user_id"), r.required("code"));
                    JsonObject o = new JsonObject();
                    o.addProperty("token", token);
                    return Http.json(200, o);
                }
            case "posts":
                return posts(r, s);
            case "discover_categories":
                only(s, 1, m, NanoHTTPD.Method.GET);
                synchronized (store) {
                    me(r);
                    JsonArray a = new JsonArray();
                    for (Store.Section sec : store.sections) {
                        a.add(json.section(sec));
                    }
                    return ok(Json.data(a));
                }
            case "discover":
                only(s, 1, m, NanoHTTPD.Method.GET);
                synchronized (store) {
                    User me = me(r);
                    String key = r.required("section");
                    Store.Discovery d = store.discover(me, key);
                    JsonObject o = new JsonObject();
                    o.add(key, json.users(d.users));
                    o.add(key + "_posts", json.posts(d.posts));
                    return ok(Json.data(o));
                }
            case "places":
                if (s.length == 2 && s[1].equals("categories")) {
                    method(m, NanoHTTPD.Method.GET);
                    synchronized (store) {
                        me(r);
                        JsonArray a = new JsonArray();
                        for (Store.PlaceCategory c : store.placeCategories) {
                            a.add(json.placeCategory(c));
                        }
                        return ok(Json.data(a));
                    }
                }
                only(s, 1, m, NanoHTTPD.Method.GET);
                synchronized (store) {
                    me(r);
                    JsonArray a = new JsonArray();
                    for (Store.Place p : store.places(r.doubleParam("lat"), r.doubleParam("long"), r.param("q"))) {
                        a.add(json.place(p));
                    }
                    return ok(Json.data(a));
                }
            case "messages":
                only(s, 1, m, NanoHTTPD.Method.GET);
                synchronized (store) {
                    User me = me(r);
                    User other = store.userById(r.required("user_id"));
                    JsonArray a = new JsonArray();
                    for (Message msg : store.history(me, other, limit(r, 20), r.param("from"))) {
                        a.add(json.message(msg));
                    }
                    JsonObject o = Json.data(a);
                    o.add("meta", new JsonObject());
                    return ok(o);
                }
            case "stickers":
                only(s, 1, m, NanoHTTPD.Method.GET);
                synchronized (store) {
                    me(r);
                    JsonArray a = new JsonArray();
                    for (Store.Sticker st : store.stickers) {
                        a.add(json.sticker(st));
                    }
                    return ok(Json.data(a));
                }
            case "media":
                only(s, 1, m, NanoHTTPD.Method.POST);
                return uploadMedia(r);
            default:
                throw new ApiError(404, "not found");
        }
    }

    private NanoHTTPD.Response users(Request r, String[] s) {
        NanoHTTPD.Method m = r.method;
        if (s.length == 1) {
            if (m == NanoHTTPD.Method.POST) {
                synchronized (store) {
                    boolean[] created = new boolean[1];
                    User u = store.signIn(r.required("phone"), created);
                    return Http.json(created[0] ? 201 : 200, json.user(u));
                }
            }
            method(m, NanoHTTPD.Method.GET);
            synchronized (store) {
                User me = me(r);
                List<User> found = r.param("phones") != null ? store.byPhones(r.param("phones"))
                        : store.search(me, r.param("q"));
                return ok(Json.data(json.users(found)));
            }
        }
        if (!s[1].equals("me")) {
            if (s.length == 2) {
                method(m, NanoHTTPD.Method.GET);
                synchronized (store) {
                    User me = me(r);
                    return ok(json.user(store.findUser(s[1], me)));
                }
            }
            if (s.length == 3 && s[2].equals("posts")) {
                method(m, NanoHTTPD.Method.GET);
                synchronized (store) {
                    User me = me(r);
                    User u = store.findUser(s[1], me);
                    return ok(Json.data(json.posts(store.postsOfUser(u, limit(r, 20), r.param("from")))));
                }
            }
            throw new ApiError(404, "not found");
        }
        if (s.length == 2) {
            if (m == NanoHTTPD.Method.PATCH) {
                return editMe(r);
            }
            method(m, NanoHTTPD.Method.GET);
            synchronized (store) {
                return ok(json.user(me(r)));
            }
        }
        String what = s[2];
        if (what.equals("contacts") && s.length == 3) {
            synchronized (store) {
                User me = me(r);
                if (m == NanoHTTPD.Method.GET) {
                    return ok(Json.data(contacts(store.contacts(me), me)));
                }
                method(m, NanoHTTPD.Method.POST);
                if (r.param("phones") != null) {
                    List<User> found = store.byPhones(r.param("phones"));
                    found.remove(me);
                    for (User u : found) {
                        store.addContact(me, u);
                    }
                    return ok(Json.data(contacts(found, me)));
                }
                User other;
                if (r.param("phone") != null) {
                    List<User> found = store.byPhones(r.param("phone"));
                    if (found.isEmpty()) {
                        throw new ApiError(404, "no user with this phone");
                    }
                    other = found.get(0);
                } else {
                    other = store.userById(r.required("user_id"));
                }
                if (other == me) {
                    throw new ApiError(400, "cannot add yourself");
                }
                store.addContact(me, other);
                return ok(json.contact(other, me));
            }
        }
        if (what.equals("follows")) {
            synchronized (store) {
                User me = me(r);
                if (s.length == 4) {
                    method(m, NanoHTTPD.Method.DELETE);
                    store.unfollow(me, store.userById(s[3]));
                    return ok(new JsonObject());
                }
                if (s.length != 3) {
                    throw new ApiError(404, "not found");
                }
                if (m == NanoHTTPD.Method.GET) {
                    return ok(Json.data(json.users(store.following(me))));
                }
                method(m, NanoHTTPD.Method.POST);
                User target = store.userById(r.required("user_id"));
                if (store.follow(me, target)) {
                    hub.feedback(target.id, me.id, 6, null);
                    hub.feedback(me.id, target.id, 6, null);
                }
                return ok(json.user(target));
            }
        }
        if (what.equals("flow") && s.length == 3) {
            method(m, NanoHTTPD.Method.GET);
            synchronized (store) {
                User me = me(r);
                return ok(Json.data(json.posts(store.flow(me, limit(r, 20), r.param("from")))));
            }
        }
        if (what.equals("posts") && s.length == 3) {
            method(m, NanoHTTPD.Method.GET);
            synchronized (store) {
                User me = me(r);
                return ok(Json.data(json.posts(store.postsOfUser(me, limit(r, 20), r.param("from")))));
            }
        }
        if (what.equals("posts") && s.length == 4 && s[3].equals("open_challenge")) {
            method(m, NanoHTTPD.Method.GET);
            synchronized (store) {
                Post open = store.openChallenge(me(r));
                // No open challenge: 204 with no body (the app then offers to start one).
                return open == null ? Http.bytes(204, "application/json", new byte[0]) : ok(json.post(open));
            }
        }
        if (what.equals("feedback") && s.length == 3) {
            method(m, NanoHTTPD.Method.GET);
            synchronized (store) {
                User me = me(r);
                JsonArray a = new JsonArray();
                for (Store.FeedbackItem f : store.feedback(me, limit(r, 50), r.param("from"))) {
                    a.add(json.feedback(f));
                }
                return ok(Json.data(a));
            }
        }
        throw new ApiError(404, "not found");
    }

    private JsonArray contacts(List<User> list, User me) {
        JsonArray a = new JsonArray();
        for (User u : list) {
            a.add(json.contact(u, me));
        }
        return a;
    }

    private NanoHTTPD.Response editMe(Request r) {
        User me;
        synchronized (store) {
            me = me(r);
        }
        if (r.isJson()) {
            JsonObject b = r.jsonBody();
            synchronized (store) {
                store.editProfile(me, jsonStr(b, "first_name"), jsonStr(b, "last_name"), jsonStr(b, "nickname"),
                        jsonStr(b, "badge"), jsonStr(b, "bio"), jsonInt(b, "gender"), jsonInt(b, "color"),
                        jsonBool(b, "chatty"), null, null);
                return ok(json.user(me));
            }
        }
        List<String> stored = new ArrayList<String>();
        try {
            String main = upload(r, "photo_main", true, stored);
            String small = upload(r, "photo_small", true, stored);
            String chatty = r.param("chatty");
            synchronized (store) {
                store.editProfile(me, r.param("first_name"), r.param("last_name"), r.param("nickname"),
                        r.param("badge"), r.param("bio"), r.intParam("gender"), r.intParam("color"),
                        chatty == null ? null : Boolean.valueOf(chatty.equalsIgnoreCase("true") || chatty.equals("1")),
                        main, small);
                return ok(json.user(me));
            }
        } catch (RuntimeException e) {
            discard(stored);
            throw e;
        }
    }

    private NanoHTTPD.Response posts(Request r, String[] s) {
        NanoHTTPD.Method m = r.method;
        if (s.length == 1) {
            method(m, NanoHTTPD.Method.POST);
            User me;
            synchronized (store) {
                me = me(r);
            }
            List<String> stored = new ArrayList<String>();
            try {
                String image = upload(r, "image", true, stored);
                String video = upload(r, "video", false, stored);
                synchronized (store) {
                    Post p = store.createPost(me, r.intParam("type"), r.param("text"), r.intParam("challenge_type"),
                            r.param("challenge_result"), r.param("place"), image, video);
                    return Http.json(201, json.post(p));
                }
            } catch (RuntimeException e) {
                discard(stored);
                throw e;
            }
        }
        synchronized (store) {
            User me = me(r);
            Post p = store.post(s[1]);
            if (s.length == 2) {
                if (m == NanoHTTPD.Method.DELETE) {
                    store.deletePost(me, p.id);
                    return ok(new JsonObject());
                }
                method(m, NanoHTTPD.Method.GET);
                return ok(json.post(p));
            }
            if (s.length == 3 && s[2].equals("like")) {
                method(m, NanoHTTPD.Method.POST);
                if (store.like(me, p, r.intParam("type")) && !p.userId.equals(me.id)) {
                    hub.feedback(p.userId, me.id, 1, p.id);
                }
                return ok(json.post(p));
            }
            if (s.length == 3 && s[2].equals("comments")) {
                if (m == NanoHTTPD.Method.GET) {
                    JsonArray a = new JsonArray();
                    for (Comment c : store.comments(p, limit(r, 20), r.param("from"))) {
                        a.add(json.comment(c));
                    }
                    return ok(Json.data(a));
                }
                method(m, NanoHTTPD.Method.POST);
                Comment c = store.addComment(me, p, r.param("text"));
                if (!p.userId.equals(me.id)) {
                    hub.feedback(p.userId, me.id, 3, p.id);
                }
                for (User u : store.mentioned(c.text)) {
                    if (u != me && !u.id.equals(p.userId)) {
                        hub.feedback(u.id, me.id, 4, p.id);
                    }
                }
                return Http.json(201, json.comment(c));
            }
            if (s.length == 4 && s[2].equals("comments")) {
                method(m, NanoHTTPD.Method.DELETE);
                store.deleteComment(me, p, s[3]);
                return ok(new JsonObject());
            }
        }
        throw new ApiError(404, "not found");
    }

    /** POST /api/v1/media: chat photo (1), video (2), audio (3) or drawing (4). */
    private NanoHTTPD.Response uploadMedia(Request r) {
        User me;
        synchronized (store) {
            me = me(r);
        }
        List<String> stored = new ArrayList<String>();
        try {
            String image = upload(r, "image", true, stored);
            String video = upload(r, "video", false, stored);
            String audio = upload(r, "audio", false, stored);
            synchronized (store) {
                Media md = store.addMedia(me, r.intParam("type"), image, video, audio, r.param("duration"));
                return ok(json.media(md));
            }
        } catch (RuntimeException e) {
            discard(stored);
            throw e;
        }
    }

    // ------------------------------------------------------------------ helpers

    private User me(Request r) {
        return store.auth(r.param("token"));
    }

    /** Stores one uploaded part; images must be readable so that sizes and variants can be made. */
    private String upload(Request r, String name, boolean image, List<String> stored) {
        Http.Part p = r.parts.get(name);
        if (p == null || p.data.length == 0) {
            return null;
        }
        Files.Stored f = files.put(p.data, p.filename);
        stored.add(f.id);
        if (image && !f.isImage()) {
            throw new ApiError(415, name + " is not a PNG, JPEG, GIF or BMP image");
        }
        return f.id;
    }

    private void discard(List<String> stored) {
        for (String id : stored) {
            files.remove(id);
        }
    }

    private static int limit(Request r, int def) {
        Integer l = r.intParam("limit");
        if (l == null) {
            return def;
        }
        if (l < 1) {
            throw new ApiError(400, "limit must be positive");
        }
        return Math.min(l, 200);
    }

    private static void only(String[] s, int length, NanoHTTPD.Method m, NanoHTTPD.Method allowed) {
        if (s.length != length) {
            throw new ApiError(404, "not found");
        }
        method(m, allowed);
    }

    private static void method(NanoHTTPD.Method m, NanoHTTPD.Method allowed) {
        if (m != allowed) {
            throw new ApiError(405, "method not allowed");
        }
    }

    private static NanoHTTPD.Response ok(JsonElement body) {
        return Http.json(200, body);
    }

    private static String jsonStr(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) {
            return null;
        }
        if (!e.isJsonPrimitive()) {
            throw new ApiError(400, key + " must be a string");
        }
        return e.getAsString();
    }

    private static Integer jsonInt(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) {
            return null;
        }
        try {
            return e.getAsInt();
        } catch (RuntimeException ex) {
            throw new ApiError(400, key + " must be an integer");
        }
    }

    private static Boolean jsonBool(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) {
            return null;
        }
        if (!e.isJsonPrimitive() || !e.getAsJsonPrimitive().isBoolean()) {
            throw new ApiError(400, key + " must be true or false");
        }
        return e.getAsBoolean();
    }
}
