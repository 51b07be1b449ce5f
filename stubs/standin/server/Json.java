/*
 * Stand-in for the app's servers (REST API, chat websocket, chat media upload), for local runs and
 * tests only. This file: the JSON shapes the app's Gson models read (field names from their
 * @SerializedName keys, or the plain field name where a field has none). Absent values are left
 * out, as the app reads a missing key as null. Times are epoch seconds, file URLs are absolute.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

import standin.server.Store.Comment;
import standin.server.Store.FeedbackItem;
import standin.server.Store.Like;
import standin.server.Store.Media;
import standin.server.Store.Message;
import standin.server.Store.Place;
import standin.server.Store.PlaceCategory;
import standin.server.Store.Post;
import standin.server.Store.Section;
import standin.server.Store.Sticker;
import standin.server.Store.User;

final class Json {
    /** Keys of PhotoMain. */
    private static final String[] PHOTO_MAIN = {"ratio", "source", "source-blurred"};
    /** Keys of PhotoSmall. */
    private static final String[] PHOTO_SMALL = {"ratio", "source", "source-blurred", "90", "200", "263", "400"};
    /** Keys of PostImage. */
    private static final String[] POST_IMAGE = {"source", "ratio", "114", "350", "150-blurred", "114-blurred",
            "350-blurred", "source-blurred"};
    /** Keys of the chat MediaImage. */
    private static final String[] CHAT_IMAGE = {"source", "ratio", "114", "114-blurred", "150", "150-blurred",
            "350", "350-blurred", "source-blurred"};
    /** Keys of the chat PlaceImage (place messages on the socket). */
    private static final String[] PLACE_IMAGE = {"source", "ratio", "90", "200", "263", "350", "source-blurred"};
    /** Keys of StickerImagePOJO. */
    private static final String[] STICKER_IMAGE = {"source", "ratio", "225", "250", "300", "375", "450", "675"};

    private final Store store;
    private final Files files;
    private final String base;

    Json(Store store, String base) {
        this.store = store;
        this.files = store.files;
        this.base = base;
    }

    static JsonObject data(JsonElement e) {
        JsonObject o = new JsonObject();
        o.add("data", e);
        return o;
    }

    String url(String fileId) {
        return fileId == null ? null : files.url(base, fileId, null);
    }

    JsonObject image(String fileId, String[] keys) {
        JsonObject o = new JsonObject();
        Files.Stored s = files.get(fileId);
        if (s == null) {
            return o;
        }
        for (String k : keys) {
            if (k.equals("ratio")) {
                if (s.ratio() != null) {
                    o.addProperty("ratio", s.ratio());
                }
            } else {
                o.addProperty(k, files.url(base, fileId, k));
            }
        }
        return o;
    }

    JsonObject user(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        put(o, "first_name", u.firstName);
        put(o, "last_name", u.lastName);
        put(o, "fullName", u.fullName());
        put(o, "nickname", u.nickname);
        put(o, "badge", u.badge);
        if (u.gender != null) {
            o.addProperty("gender", u.gender);
        }
        o.addProperty("phone", u.phone);
        put(o, "bio", u.bio);
        if (u.photoMain != null) {
            o.add("photo_main", image(u.photoMain, PHOTO_MAIN));
        }
        if (u.photoSmall != null) {
            o.add("photo_small", image(u.photoSmall, PHOTO_SMALL));
        }
        o.addProperty("color", u.color);
        o.addProperty("online", u.sessions > 0);
        o.addProperty("last_online", u.lastOnline);
        o.addProperty("followers", u.followers.size());
        o.addProperty("chatty", u.chatty);
        return o;
    }

    JsonArray users(List<User> list) {
        JsonArray a = new JsonArray();
        for (User u : list) {
            a.add(user(u));
        }
        return a;
    }

    /** A chat contact: the user's fields plus the last message between the two. */
    JsonObject contact(User u, User me) {
        JsonObject o = user(u);
        Message last = store.lastMessage(me, u);
        if (last != null) {
            o.add("last_message", message(last));
        }
        return o;
    }

    JsonObject post(Post p) {
        JsonObject o = new JsonObject();
        o.addProperty("id", p.id);
        o.addProperty("type", p.type);
        User author = store.users.get(p.userId);
        if (author != null) {
            o.add("user", user(author));
        }
        o.addProperty("created", p.created);
        put(o, "text", p.text);
        put(o, "video", url(p.video));
        o.addProperty("circle_count", p.likeCount(1));
        o.addProperty("square_count", p.likeCount(2));
        o.addProperty("triangle_count", p.likeCount(3));
        o.addProperty("comments_count", p.comments.size());
        if (p.image != null) {
            o.add("image", image(p.image, POST_IMAGE));
        }
        Post linked = p.linkedPostId == null ? null : store.posts.get(p.linkedPostId);
        if (linked != null) {
            JsonObject l = new JsonObject();
            l.addProperty("id", linked.id);
            l.addProperty("created", linked.created);
            o.add("linked_post", l);
        }
        Place place = p.placeId == null ? null : store.places.get(p.placeId);
        if (place != null) {
            o.add("place", place(place));
        }
        if (p.challengeType != null) {
            o.addProperty("challenge_type", p.challengeType);
        }
        if (p.challengeResult != null) {
            o.addProperty("challenge_result", p.challengeResult);
        }
        return o;
    }

    JsonArray posts(List<Post> list) {
        JsonArray a = new JsonArray();
        for (Post p : list) {
            a.add(post(p));
        }
        return a;
    }

    JsonObject comment(Comment c) {
        JsonObject o = new JsonObject();
        o.addProperty("id", c.id);
        User u = store.users.get(c.userId);
        if (u != null) {
            o.add("user", user(u));
        }
        o.addProperty("created", c.created);
        o.addProperty("text", c.text);
        return o;
    }

    JsonObject place(Place p) {
        JsonObject o = new JsonObject();
        o.addProperty("id", p.id);
        o.addProperty("name", p.name);
        o.addProperty("category", p.category);
        o.addProperty("lat", p.lat);
        o.addProperty("long", p.lng);
        o.addProperty("active", false);
        return o;
    }

    JsonObject placeCategory(PlaceCategory c) {
        JsonObject o = new JsonObject();
        o.addProperty("id", c.id);
        o.addProperty("image", url(c.icon));
        return o;
    }

    JsonObject section(Section s) {
        JsonObject o = new JsonObject();
        o.addProperty("name", s.name);
        o.addProperty("section", s.key);
        o.addProperty("icon", url(s.icon));
        o.addProperty("image", url(s.image));
        return o;
    }

    JsonObject sticker(Sticker s) {
        JsonObject o = new JsonObject();
        o.addProperty("id", s.id);
        o.addProperty("name", s.name);
        o.addProperty("gender", s.gender);
        o.add("image", image(s.file, STICKER_IMAGE));
        return o;
    }

    /** Chat media as the upload answers it and the message history embeds it (LiveChatMedia). */
    JsonObject media(Media m) {
        JsonObject o = new JsonObject();
        o.addProperty("id", m.id);
        o.addProperty("type", m.type);
        if (m.image != null) {
            o.add("image", image(m.image, CHAT_IMAGE));
            Files.Stored s = files.get(m.image);
            if (s != null && s.ratio() != null) {
                o.addProperty("ratio", s.ratio());
            }
        }
        put(o, "video", url(m.video));
        put(o, "audio", url(m.audio));
        if (m.duration != null) {
            o.addProperty("duration", m.duration);
        }
        return o;
    }

    /** A message of GET /api/v1/messages and of a contact's last_message (live_chat Message). */
    JsonObject message(Message m) {
        JsonObject o = new JsonObject();
        o.addProperty("id", m.id);
        o.addProperty("user_from", m.from);
        o.addProperty("user_to", m.to);
        o.addProperty("type", m.type);
        o.addProperty("created", m.created);
        o.addProperty("status", m.status);
        put(o, "sticker", m.sticker);
        Media md = m.mediaId == null ? null : store.media.get(m.mediaId);
        if (md != null) {
            o.add("media", media(md));
        }
        if (m.type == 4) {
            JsonObject p = new JsonObject();
            p.addProperty("lat", m.lat);
            p.addProperty("long", m.lng);
            Place place = m.placeId == null ? null : store.places.get(m.placeId);
            if (place != null) {
                p.addProperty("name", place.name);
            }
            if (md != null && md.image != null) {
                p.add("image", image(md.image, CHAT_IMAGE));
            }
            o.add("place", p);
        }
        return o;
    }

    /**
     * The data of a socket message (messages.pojos.Data). The app reads media.image of every media
     * message and place.image of every place message, so both objects are always present.
     */
    JsonObject wsData(Message m) {
        JsonObject o = new JsonObject();
        o.addProperty("id", m.id);
        o.addProperty("user_from", m.from);
        o.addProperty("user_to", m.to);
        o.addProperty("type", m.type);
        o.addProperty("status", m.status);
        o.addProperty("created", m.created);
        put(o, "sticker", m.sticker);
        Media md = m.mediaId == null ? null : store.media.get(m.mediaId);
        if (m.type == 3 && md != null) {
            JsonObject mo = new JsonObject();
            mo.addProperty("type", md.type);
            mo.add("image", md.image == null ? new JsonObject() : image(md.image, CHAT_IMAGE));
            put(mo, "video", url(md.video));
            put(mo, "audio", url(md.audio));
            if (md.duration != null) {
                mo.addProperty("duration", String.valueOf(md.duration));
            }
            o.add("media", mo);
        }
        if (m.type == 4) {
            JsonObject p = new JsonObject();
            p.addProperty("lat", m.lat);
            p.addProperty("long", m.lng);
            Place place = m.placeId == null ? null : store.places.get(m.placeId);
            if (place != null) {
                p.addProperty("name", place.name);
            }
            p.add("image", md == null || md.image == null ? new JsonObject() : image(md.image, PLACE_IMAGE));
            o.add("place", p);
        }
        return o;
    }

    JsonObject feedback(FeedbackItem f) {
        JsonObject o = new JsonObject();
        o.addProperty("created", f.created);
        o.addProperty("type", f.type);
        if (f.amount != null) {
            o.addProperty("amount", f.amount);
        }
        JsonObject d = new JsonObject();
        if (f.user != null) {
            d.add("user", user(f.user));
        }
        if (f.post != null) {
            d.add("post", post(f.post));
        }
        if (f.like != null) {
            d.add("like", like(f.like));
        }
        if (f.comment != null) {
            d.add("comment", comment(f.comment));
        }
        o.add("data", d);
        if (f.likes != null) {
            JsonArray a = new JsonArray();
            for (Like l : f.likes) {
                a.add(like(l));
            }
            o.add("likes", a);
        }
        return o;
    }

    private JsonObject like(Like l) {
        JsonObject o = new JsonObject();
        User u = store.users.get(l.userId);
        if (u != null) {
            o.add("user", user(u));
        }
        o.addProperty("type", l.type);
        return o;
    }

    private static void put(JsonObject o, String key, String value) {
        if (value != null) {
            o.addProperty(key, value);
        }
    }
}
