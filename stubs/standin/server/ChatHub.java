/*
 * Stand-in for the app's servers (REST API, chat websocket, chat media upload), for local runs and
 * tests only. This file: the chat websocket (/api/v1/ws?token=...). Client frames: send, read,
 * confirm. Server frames: sent, message, message_update (each with a queue_id, kept and sent
 * again on the next connection until confirmed), user_online and new_feedback (not queued).
 */
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import fi.iki.elonen.NanoHTTPD;
import fi.iki.elonen.NanoWSD;

import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import standin.server.Http.ApiError;
import standin.server.Store.Message;
import standin.server.Store.User;

final class ChatHub {
    private final Store store;
    private final Json json;
    private final PrintStream log;
    /** Open sockets per user id (a user may be connected more than once). */
    private final Map<String, List<Session>> sessions = new HashMap<String, List<Session>>();
    /** Unconfirmed queued frames per user id: queue_id -> frame text. */
    private final Map<String, LinkedHashMap<String, String>> pending = new HashMap<String, LinkedHashMap<String, String>>();
    /** Writes frames off the Store lock, in order. */
    private final ExecutorService outbox = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "stand-in-ws-outbox");
            t.setDaemon(true);
            return t;
        }
    });
    private long queueSeq;

    ChatHub(Store store, Json json, PrintStream log) {
        this.store = store;
        this.json = json;
        this.log = log;
    }

    final class Session extends NanoWSD.WebSocket {
        final String userId;

        Session(NanoHTTPD.IHTTPSession handshake, String userId) {
            super(handshake);
            this.userId = userId;
        }

        @Override
        protected void onOpen() {
            opened(this);
        }

        @Override
        protected void onClose(NanoWSD.WebSocketFrame.CloseCode code, String reason, boolean initiatedByRemote) {
            closed(this);
        }

        @Override
        protected void onMessage(NanoWSD.WebSocketFrame frame) {
            received(this, frame.getTextPayload());
        }

        @Override
        protected void onPong(NanoWSD.WebSocketFrame pong) {
            // nothing to do; pings are answered by NanoWSD itself
        }

        @Override
        protected void onException(IOException exception) {
            // the connection is closed next, and onClose does the bookkeeping
        }
    }

    Session open(NanoHTTPD.IHTTPSession handshake, String userId) {
        return new Session(handshake, userId);
    }

    void shutdown() {
        outbox.shutdownNow();
    }

    private void opened(Session s) {
        synchronized (store) {
            User u = store.users.get(s.userId);
            if (u == null) {
                return;
            }
            List<Session> list = sessions.get(u.id);
            if (list == null) {
                list = new ArrayList<Session>();
                sessions.put(u.id, list);
            }
            list.add(s);
            u.sessions++;
            if (u.sessions == 1) {
                u.lastOnline = Store.now();
                presence(u, true);
            }
            // The newcomer learns who of its people is online, then gets what it has not confirmed.
            for (String id : store.related(u)) {
                User o = store.users.get(id);
                if (o != null && o.sessions > 0) {
                    write(s, presenceFrame(o, true));
                }
            }
            LinkedHashMap<String, String> queue = pending.get(u.id);
            if (queue != null) {
                for (String frame : queue.values()) {
                    write(s, frame);
                }
            }
        }
    }

    private void closed(Session s) {
        synchronized (store) {
            List<Session> list = sessions.get(s.userId);
            if (list == null || !list.remove(s)) {
                return;
            }
            User u = store.users.get(s.userId);
            u.sessions = Math.max(0, u.sessions - 1);
            if (u.sessions == 0) {
                u.lastOnline = Store.now();
                presence(u, false);
            }
        }
    }

    private void received(Session s, String text) {
        JsonObject frame;
        try {
            JsonElement e = new JsonParser().parse(text);
            if (!e.isJsonObject()) {
                throw new IllegalArgumentException("not an object");
            }
            frame = e.getAsJsonObject();
        } catch (RuntimeException e) {
            log.println("[stand-in ws] ignored a frame that is not a JSON object: " + text);
            return;
        }
        String type = str(frame, "type");
        JsonObject data = frame.has("data") && frame.get("data").isJsonObject() ? frame.getAsJsonObject("data")
                : new JsonObject();
        synchronized (store) {
            User me = store.users.get(s.userId);
            if (me == null || type == null) {
                return;
            }
            try {
                if (type.equals("send")) {
                    Message m = store.send(me, str(data, "to"), integer(data, "type"), str(data, "sticker"),
                            str(data, "media"), dbl(data, "lat"), dbl(data, "long"), str(data, "place_id"));
                    JsonObject d = json.wsData(m);
                    queued(m.from, "sent", str(frame, "uuid"), d);
                    queued(m.to, "message", null, d);
                } else if (type.equals("read")) {
                    Message m = store.read(me, str(data, "message_id"));
                    if (m != null) {
                        queued(m.from, "message_update", null, json.wsData(m));
                    }
                } else if (type.equals("confirm")) {
                    LinkedHashMap<String, String> queue = pending.get(me.id);
                    if (queue != null) {
                        queue.remove(str(data, "queue_id"));
                    }
                } else {
                    log.println("[stand-in ws] ignored frame type " + type);
                }
            } catch (ApiError e) {
                log.println("[stand-in ws] refused " + type + " from user " + me.id + ": " + e.getMessage());
            }
        }
    }

    /** Tells a user's open sockets that their feedback has something new (not queued). */
    void feedback(String userId, String actorId, int feedbackType, String postId) {
        synchronized (store) {
            JsonObject d = new JsonObject();
            d.addProperty("user", actorId);
            d.addProperty("type", feedbackType);
            if (postId != null) {
                d.addProperty("id", postId);
            }
            deliver(userId, frame("new_feedback", null, null, d));
        }
    }

    private void queued(String userId, String type, String uuid, JsonObject data) {
        String qid = "q" + (++queueSeq);
        String text = frame(type, uuid, qid, data);
        LinkedHashMap<String, String> queue = pending.get(userId);
        if (queue == null) {
            queue = new LinkedHashMap<String, String>();
            pending.put(userId, queue);
        }
        queue.put(qid, text);
        deliver(userId, text);
    }

    private void presence(User u, boolean online) {
        String text = presenceFrame(u, online);
        for (String id : store.related(u)) {
            deliver(id, text);
        }
    }

    private static String presenceFrame(User u, boolean online) {
        JsonObject d = new JsonObject();
        d.addProperty("user", u.id);
        d.addProperty("online", online);
        return frame("user_online", null, null, d);
    }

    private static String frame(String type, String uuid, String queueId, JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        if (uuid != null) {
            o.addProperty("uuid", uuid);
        }
        if (queueId != null) {
            o.addProperty("queue_id", queueId);
        }
        // Seconds with milliseconds, written without an exponent.
        o.addProperty("server_time", java.math.BigDecimal.valueOf(System.currentTimeMillis(), 3));
        o.add("data", data);
        return o.toString();
    }

    private void deliver(String userId, String text) {
        List<Session> list = sessions.get(userId);
        if (list != null) {
            for (Session s : new ArrayList<Session>(list)) {
                write(s, text);
            }
        }
    }

    private void write(final Session s, final String text) {
        try {
            outbox.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (s.isOpen()) {
                            s.send(text);
                        }
                    } catch (IOException e) {
                        // the socket is closing; queued frames go out again on the next connection
                    }
                }
            });
        } catch (java.util.concurrent.RejectedExecutionException e) {
            // server stopping
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) {
            return null;
        }
        try {
            return e.getAsString();
        } catch (RuntimeException ex) {
            return null;
        }
    }

    private static Integer integer(JsonObject o, String key) {
        String s = str(o, key);
        try {
            return s == null ? null : Integer.valueOf((int) Double.parseDouble(s));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Double dbl(JsonObject o, String key) {
        String s = str(o, key);
        try {
            return s == null ? null : Double.valueOf(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
