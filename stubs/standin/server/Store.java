/*
 * Stand-in for the app's servers (REST API, chat websocket, chat media upload), for local runs and
 * tests only. This file: the in-memory state (users, codes, tokens, follows, contacts, posts,
 * likes, comments, places, stickers, chat messages and media) and the rules applied to it.
 * Callers hold the Store's monitor around every call.
 */
package standin.server;

import java.awt.Color;
import java.io.PrintStream;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import standin.server.Http.ApiError;

/**
 * Keeps the social app's data in memory and applies its rules, reporting each rejected request by
 * throwing an ApiError that carries an HTTP status. The constructor seeds stickers, discover
 * sections, place categories and places, storing generated images and SVG icons through Files.
 * Users, posts, comments, places, stickers, media and messages take their ids from one counter, so
 * idNumber lets the paged lists (posts, comments, chat history) walk newest first and keep ids
 * below the "from" id. Sign-in runs signIn, which sets and logs a four-digit code, then
 * issueToken, which clears the code once it is accepted or after five wrong tries and maps a
 * random hex token to the user for auth and userOrNull. Feedback and discover results are not
 * stored but rebuilt from the current posts, likes, comments and follows on every call.
 */
final class Store {
    // ---------------------------------------------------------------- entities

    static final class User {
        final String id;
        final String phone;
        final long created;
        String firstName;
        String lastName;
        String nickname;
        String badge;
        String bio;
        Integer gender;
        int color;
        boolean chatty = true;
        String photoMain;
        String photoSmall;
        long lastOnline;
        int sessions;
        /** Followed user id -> time of following (seconds). */
        final Map<String, Long> following = new LinkedHashMap<String, Long>();
        final Set<String> followers = new LinkedHashSet<String>();
        final Set<String> contacts = new LinkedHashSet<String>();
        Integer code;
        int codeAttempts;

        User(String id, String phone, long created) {
            this.id = id;
            this.phone = phone;
            this.created = created;
            this.lastOnline = created;
        }

        boolean hasProfile() {
            return firstName != null || nickname != null;
        }

        String fullName() {
            if (firstName == null && lastName == null) {
                return null;
            }
            return ((firstName == null ? "" : firstName) + " " + (lastName == null ? "" : lastName)).trim();
        }
    }

    static final class Like {
        final String userId;
        int type;
        long created;

        Like(String userId, int type, long created) {
            this.userId = userId;
            this.type = type;
            this.created = created;
        }
    }

    static final class Comment {
        final String id;
        final String postId;
        final String userId;
        final long created;
        final String text;

        Comment(String id, String postId, String userId, long created, String text) {
            this.id = id;
            this.postId = postId;
            this.userId = userId;
            this.created = created;
            this.text = text;
        }
    }

    static final class Post {
        final String id;
        final int type;
        final String userId;
        final long created;
        String text;
        String image;
        String video;
        String placeId;
        Integer challengeType;
        Boolean challengeResult;
        String linkedPostId;
        /** User id -> like; a user has one like per post, a new type replaces the old one. */
        final Map<String, Like> likes = new LinkedHashMap<String, Like>();
        final List<Comment> comments = new ArrayList<Comment>();

        Post(String id, int type, String userId, long created) {
            this.id = id;
            this.type = type;
            this.userId = userId;
            this.created = created;
        }

        int likeCount(int likeType) {
            int n = 0;
            for (Like l : likes.values()) {
                if (l.type == likeType) {
                    n++;
                }
            }
            return n;
        }
    }

    static final class Place {
        final String id;
        final String name;
        final String category;
        final double lat;
        final double lng;

        Place(String id, String name, String category, double lat, double lng) {
            this.id = id;
            this.name = name;
            this.category = category;
            this.lat = lat;
            this.lng = lng;
        }
    }

    static final class PlaceCategory {
        final String id;
        final String icon;

        PlaceCategory(String id, String icon) {
            this.id = id;
            this.icon = icon;
        }
    }

    static final class Media {
        final String id;
        final String owner;
        final int type;
        String image;
        String video;
        String audio;
        Long duration;

        Media(String id, String owner, int type) {
            this.id = id;
            this.owner = owner;
            this.type = type;
        }
    }

    static final class Message {
        final String id;
        final String from;
        final String to;
        final int type;
        final long created;
        int status;
        String sticker;
        String mediaId;
        Double lat;
        Double lng;
        String placeId;

        Message(String id, String from, String to, int type, long created) {
            this.id = id;
            this.from = from;
            this.to = to;
            this.type = type;
            this.created = created;
        }
    }

    static final class Sticker {
        final String id;
        final String name;
        final int gender;
        final String file;

        Sticker(String id, String name, int gender, String file) {
            this.id = id;
            this.name = name;
            this.gender = gender;
            this.file = file;
        }
    }

    static final class Section {
        final String key;
        final String name;
        final String image;
        final String icon;

        Section(String key, String name, String image, String icon) {
            this.key = key;
            this.name = name;
            this.image = image;
            this.icon = icon;
        }
    }

    /** One feedback row: 1 like, 2 several likes on a post, 3 comment, 4 mention, 6 mutual follow. */
    static final class FeedbackItem {
        int type;
        long created;
        Integer amount;
        Post post;
        Like like;
        Comment comment;
        User user;
        List<Like> likes;
    }

    static final class Discovery {
        final List<User> users = new ArrayList<User>();
        final List<Post> posts = new ArrayList<Post>();
    }

    // ---------------------------------------------------------------- constants

    static final int MESSAGE_SENT = 0;
    static final int MESSAGE_READ = 2;
    /** Places farther than this from the asked point are not "near" (km). */
    static final double NEAR_KM = 25.0;
    private static final int MAX_CODE_ATTEMPTS = 5;

    // ---------------------------------------------------------------- state

    final Files files;
    private final PrintStream log;
    private final SecureRandom random = new SecureRandom();
    private long seq = 1000;

    final Map<String, User> users = new LinkedHashMap<String, User>();
    private final Map<String, String> userByPhone = new HashMap<String, String>();
    private final Map<String, String> tokens = new HashMap<String, String>();
    private final Map<String, String> lastCodes = new HashMap<String, String>();
    /** Posts in creation order; ids grow with time, so "older than id" is a numeric compare. */
    final Map<String, Post> posts = new LinkedHashMap<String, Post>();
    final Map<String, Place> places = new LinkedHashMap<String, Place>();
    final List<PlaceCategory> placeCategories = new ArrayList<PlaceCategory>();
    final List<Message> messages = new ArrayList<Message>();
    private final Map<String, Message> messageById = new HashMap<String, Message>();
    final Map<String, Media> media = new HashMap<String, Media>();
    final List<Sticker> stickers = new ArrayList<Sticker>();
    final List<Section> sections = new ArrayList<Section>();

    Store(Files files, PrintStream log) {
        this.files = files;
        this.log = log;
        seed();
    }

    static long now() {
        return System.currentTimeMillis() / 1000L;
    }

    String nextId() {
        return Long.toString(++seq);
    }

    static long idNumber(String id) {
        try {
            return Long.parseLong(id);
        } catch (NumberFormatException e) {
            return Long.MAX_VALUE;
        }
    }

    // ---------------------------------------------------------------- seed data

    private void seed() {
        String[][] stickerSeed = {
                {"RED", "1", "e53935"}, {"ORANGE", "1", "fb8c00"}, {"YELLOW", "1", "fdd835"},
                {"GREEN", "1", "43a047"}, {"TEAL", "1", "00897b"}, {"SKY", "1", "039be5"},
                {"NAVY", "2", "1a237e"}, {"STEEL", "2", "546e7a"}, {"OLIVE", "2", "827717"},
                {"PINK", "3", "ec407a"}, {"LILAC", "3", "ab47bc"}, {"PEACH", "3", "ffab91"}};
        int i = 0;
        for (String[] s : stickerSeed) {
            // Alternate square and 4:3 stickers so the ratio field carries information.
            int h = i++ % 2 == 0 ? 675 : 506;
            String file = files.put(Files.solidPng(675, h, color(s[2])), s[0].toLowerCase(Locale.ROOT) + ".png").id;
            stickers.add(new Sticker(nextId(), s[0], Integer.parseInt(s[1]), file));
        }
        // The keys are the PostInteractions lists the app reads for a section.
        String[][] sectionSeed = {
                {"surfers", "Top Surfers", "0288d1"}, {"posters", "Busy Posters", "5e35b1"},
                {"moment_users", "Moment Catchers", "f4511e"}, {"place_users", "Place Pinners", "2e7d32"},
                {"art_users", "Art Makers", "c2185b"}, {"challenge_users", "Challenge Takers", "ef6c00"},
                {"likers_c", "Circle Likers", "00838f"}, {"likers_s", "Square Likers", "6d4c41"},
                {"likers_t", "Triangle Likers", "9e9d24"}, {"nolikers", "Quiet Watchers", "455a64"}};
        for (String[] s : sectionSeed) {
            String image = files.put(Files.solidPng(600, 400, color(s[2])), s[0] + ".png").id;
            String icon = files.put(Files.solidPng(96, 96, color(s[2]).darker()), s[0] + "_icon.png").id;
            sections.add(new Section(s[0], s[1], image, icon));
        }
        String[][] categorySeed = {
                {"cafe", "795548"}, {"restaurant", "e64a19"}, {"bar", "8e24aa"}, {"park", "388e3c"},
                {"museum", "5d4037"}, {"shop", "1976d2"}, {"gym", "455a64"}, {"beach", "fbc02d"},
                {"cinema", "c62828"}, {"hotel", "00796b"}};
        for (String[] c : categorySeed) {
            // The app draws category icons as SVG.
            String icon = "<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"64\" height=\"64\">"
                    + "<circle cx=\"32\" cy=\"32\" r=\"28\" fill=\"#" + c[1] + "\"/></svg>";
            placeCategories.add(new PlaceCategory(c[0],
                    files.put(icon.getBytes(java.nio.charset.StandardCharsets.UTF_8), c[0] + ".svg").id));
        }
        // A few places around one reference point; more can be added with addPlace.
        addPlace("Harbor Cafe", "cafe", 37.7955, -122.3937);
        addPlace("Pier Fish House", "restaurant", 37.8087, -122.4098);
        addPlace("Bay Lights Bar", "bar", 37.7880, -122.4075);
        addPlace("Green Hill Park", "park", 37.7694, -122.4862);
        addPlace("City Art Museum", "museum", 37.7857, -122.4011);
        addPlace("Corner Market", "shop", 37.7599, -122.4148);
        addPlace("Iron Works Gym", "gym", 37.7749, -122.4194);
        addPlace("Ocean Sand Beach", "beach", 37.7594, -122.5107);
    }

    private static Color color(String hex) {
        return new Color(Integer.parseInt(hex, 16));
    }

    Place addPlace(String name, String category, double lat, double lng) {
        Place p = new Place(nextId(), name, category, lat, lng);
        places.put(p.id, p);
        return p;
    }

    // ---------------------------------------------------------------- users and sign-in

    static String normalizePhone(String raw) {
        if (raw == null) {
            return null;
        }
        StringBuilder digits = new StringBuilder();
        for (char c : raw.toCharArray()) {
            if (c >= '0' && c <= '9') {
                digits.append(c);
            } else if (Character.isLetter(c)) {
                return null;
            }
        }
        if (digits.length() < 7 || digits.length() > 15) {
            return null;
        }
        return "+" + digits;
    }

    /** Finds or creates the user of a phone number and sends (prints) a new sign-in code. */
    User signIn(String rawPhone, boolean[] created) {
        String phone = normalizePhone(rawPhone);
        if (phone == null) {
            throw new ApiError(400, "invalid phone number");
        }
        String id = userByPhone.get(phone);
        User u = id == null ? null : users.get(id);
        created[0] = u == null;
        if (u == null) {
            u = new User(nextId(), phone, now());
            u.color = users.size() % 5 + 1;
            users.put(u.id, u);
            userByPhone.put(phone, u.id);
        }
        u.code = 1000 + random.nextInt(9000);
        u.codeAttempts = 0;
        lastCodes.put(phone, String.valueOf(u.code));
        log.println("[stand-in SMS] to " + phone + ": your sign-in code is " + u.code);
        log.flush();
        return u;
    }

    String lastCode(String rawPhone) {
        String phone = normalizePhone(rawPhone);
        return phone == null ? null : lastCodes.get(phone);
    }

    String issueToken(String userId, String code) {
        User u = users.get(userId);
        if (u == null) {
            throw new ApiError(404, "no such user");
        }
        if (u.code == null) {
            throw new ApiError(401, "no sign-in code was sent, or it was used");
        }
        int given;
        try {
            given = Integer.parseInt(code.trim());
        } catch (NumberFormatException e) {
            throw new ApiError(400, "code must be a number");
        }
        if (given != u.code) {
            if (++u.codeAttempts >= MAX_CODE_ATTEMPTS) {
                u.code = null;
            }
            throw new ApiError(401, "wrong code");
        }
        u.code = null;
        byte[] b = new byte[20];
        random.nextBytes(b);
        StringBuilder t = new StringBuilder();
        for (byte x : b) {
            t.append(String.format("%02x", x & 0xFF));
        }
        tokens.put(t.toString(), u.id);
        return t.toString();
    }

    User auth(String token) {
        if (token == null || token.isEmpty()) {
            throw new ApiError(401, "token required");
        }
        String id = tokens.get(token);
        if (id == null) {
            throw new ApiError(401, "invalid token");
        }
        return users.get(id);
    }

    User userOrNull(String token) {
        String id = token == null ? null : tokens.get(token);
        return id == null ? null : users.get(id);
    }

    /** By id, "me", or nickname (case-insensitive). */
    User findUser(String ref, User me) {
        if (ref.equals("me") && me != null) {
            return me;
        }
        User u = users.get(ref);
        if (u == null) {
            u = byNickname(ref);
        }
        if (u == null) {
            throw new ApiError(404, "no such user");
        }
        return u;
    }

    User userById(String id) {
        User u = id == null ? null : users.get(id);
        if (u == null) {
            throw new ApiError(404, "no such user");
        }
        return u;
    }

    private User byNickname(String nick) {
        String n = stripAt(nick);
        for (User u : users.values()) {
            if (u.nickname != null && u.nickname.equalsIgnoreCase(n)) {
                return u;
            }
        }
        return null;
    }

    private static String stripAt(String s) {
        String t = s.trim();
        return t.startsWith("@") ? t.substring(1) : t;
    }

    /** Applies the given (non-null) profile fields after checking all of them. */
    void editProfile(User u, String first, String last, String nick, String badge, String bio,
            Integer gender, Integer color, Boolean chatty, String photoMain, String photoSmall) {
        if (nick != null) {
            nick = stripAt(nick);
            if (nick.isEmpty() || nick.length() > 40 || nick.contains("/") || nick.contains(" ")) {
                throw new ApiError(400, "invalid nickname");
            }
            if (nick.equalsIgnoreCase("me") || users.containsKey(nick)) {
                throw new ApiError(409, "nickname is taken");
            }
            User other = byNickname(nick);
            if (other != null && other != u) {
                throw new ApiError(409, "nickname is taken");
            }
        }
        if (gender != null && gender != 1 && gender != 2) {
            throw new ApiError(400, "gender must be 1 or 2");
        }
        if (color != null && (color < 1 || color > 5)) {
            throw new ApiError(400, "color must be 1..5");
        }
        if (first != null) {
            u.firstName = first.trim();
        }
        if (last != null) {
            u.lastName = last.trim();
        }
        if (nick != null) {
            u.nickname = nick;
        }
        if (badge != null) {
            u.badge = badge.trim();
        }
        if (bio != null) {
            u.bio = bio;
        }
        if (gender != null) {
            u.gender = gender;
        }
        if (color != null) {
            u.color = color;
        }
        if (chatty != null) {
            u.chatty = chatty;
        }
        if (photoMain != null) {
            u.photoMain = photoMain;
        }
        if (photoSmall != null) {
            u.photoSmall = photoSmall;
        }
    }

    List<User> search(User me, String q) {
        final String needle = stripAt(q == null ? "" : q).toLowerCase(Locale.ROOT);
        List<User> out = new ArrayList<User>();
        if (needle.isEmpty()) {
            return out;
        }
        for (User u : users.values()) {
            if (u == me || !u.hasProfile()) {
                continue;
            }
            if (contains(u.nickname, needle) || contains(u.firstName, needle) || contains(u.lastName, needle)
                    || contains(u.fullName(), needle)) {
                out.add(u);
            }
        }
        Collections.sort(out, new Comparator<User>() {
            @Override
            public int compare(User a, User b) {
                int ra = rank(a);
                int rb = rank(b);
                return ra != rb ? ra - rb : b.followers.size() - a.followers.size();
            }

            private int rank(User u) {
                String n = u.nickname == null ? "" : u.nickname.toLowerCase(Locale.ROOT);
                return n.equals(needle) ? 0 : n.startsWith(needle) ? 1 : 2;
            }
        });
        return out;
    }

    private static boolean contains(String s, String needle) {
        return s != null && s.toLowerCase(Locale.ROOT).contains(needle);
    }

    List<User> byPhones(String csv) {
        Set<User> out = new LinkedHashSet<User>();
        if (csv != null) {
            for (String p : csv.split("[,;]")) {
                String phone = normalizePhone(p);
                String id = phone == null ? null : userByPhone.get(phone);
                if (id != null) {
                    out.add(users.get(id));
                }
            }
        }
        return new ArrayList<User>(out);
    }

    // ---------------------------------------------------------------- follows and contacts

    /** Returns true when the follow made the two users follow each other. */
    boolean follow(User me, User target) {
        if (me == target) {
            throw new ApiError(400, "cannot follow yourself");
        }
        if (me.following.containsKey(target.id)) {
            return false;
        }
        me.following.put(target.id, now());
        target.followers.add(me.id);
        return target.following.containsKey(me.id);
    }

    void unfollow(User me, User target) {
        me.following.remove(target.id);
        target.followers.remove(me.id);
    }

    List<User> following(User me) {
        List<User> out = new ArrayList<User>();
        for (String id : me.following.keySet()) {
            out.add(users.get(id));
        }
        return out;
    }

    void addContact(User me, User other) {
        if (other != me) {
            me.contacts.add(other.id);
        }
    }

    /** Saved contacts plus everyone the user has chatted with, latest conversation first. */
    List<User> contacts(final User me) {
        Set<String> ids = new LinkedHashSet<String>(me.contacts);
        for (int i = messages.size() - 1; i >= 0; i--) {
            Message m = messages.get(i);
            if (m.from.equals(me.id)) {
                ids.add(m.to);
            } else if (m.to.equals(me.id)) {
                ids.add(m.from);
            }
        }
        ids.remove(me.id);
        List<User> out = new ArrayList<User>();
        for (String id : ids) {
            out.add(users.get(id));
        }
        final Map<String, Long> last = new HashMap<String, Long>();
        for (User u : out) {
            Message m = lastMessage(me, u);
            last.put(u.id, m == null ? Long.MIN_VALUE : idNumber(m.id));
        }
        Collections.sort(out, new Comparator<User>() {
            @Override
            public int compare(User a, User b) {
                return Long.compare(last.get(b.id), last.get(a.id));
            }
        });
        return out;
    }

    Message lastMessage(User me, User other) {
        for (int i = messages.size() - 1; i >= 0; i--) {
            Message m = messages.get(i);
            if ((m.from.equals(me.id) && m.to.equals(other.id)) || (m.from.equals(other.id) && m.to.equals(me.id))) {
                return m;
            }
        }
        return null;
    }

    /** Users who see this user's presence: follows either way, contacts either way, chat partners. */
    Set<String> related(User u) {
        Set<String> ids = new LinkedHashSet<String>();
        ids.addAll(u.following.keySet());
        ids.addAll(u.followers);
        ids.addAll(u.contacts);
        for (User o : users.values()) {
            if (o.contacts.contains(u.id)) {
                ids.add(o.id);
            }
        }
        for (Message m : messages) {
            if (m.from.equals(u.id)) {
                ids.add(m.to);
            } else if (m.to.equals(u.id)) {
                ids.add(m.from);
            }
        }
        ids.remove(u.id);
        return ids;
    }

    // ---------------------------------------------------------------- posts

    Post post(String id) {
        Post p = id == null ? null : posts.get(id);
        if (p == null) {
            throw new ApiError(404, "no such post");
        }
        return p;
    }

    Post openChallenge(User u) {
        Post latest = null;
        for (Post p : posts.values()) {
            if (p.userId.equals(u.id) && p.type == 3) {
                latest = p;
            }
        }
        if (latest == null) {
            return null;
        }
        for (Post p : posts.values()) {
            if (p.type == 4 && latest.id.equals(p.linkedPostId)) {
                return null;
            }
        }
        return latest;
    }

    Post createPost(User me, Integer type, String text, Integer challengeType, String challengeResult,
            String placeId, String image, String video) {
        if (type == null || type < 1 || type > 5) {
            throw new ApiError(400, "type must be 1 (moment), 2 (place), 3 (challenge), 4 (challenge result) or 5 (art)");
        }
        Place place = null;
        if (placeId != null) {
            place = places.get(placeId);
            if (place == null) {
                throw new ApiError(400, "no such place");
            }
        }
        if ((type == 1 || type == 5) && image == null && video == null) {
            throw new ApiError(400, "a moment or art post needs an image or a video");
        }
        if (type == 2 && place == null) {
            throw new ApiError(400, "a place post needs a place");
        }
        Post open = openChallenge(me);
        Boolean result = null;
        if (type == 3) {
            if (challengeType == null || challengeType < 1 || challengeType > 4) {
                throw new ApiError(400, "challenge_type must be 1..4");
            }
            if (open != null) {
                throw new ApiError(409, "a challenge is already open");
            }
        }
        if (type == 4) {
            if (open == null) {
                throw new ApiError(409, "no open challenge to close");
            }
            if (challengeResult == null) {
                throw new ApiError(400, "missing parameter challenge_result");
            }
            String r = challengeResult.trim().toLowerCase(Locale.ROOT);
            if (!r.equals("true") && !r.equals("false") && !r.equals("1") && !r.equals("0")) {
                throw new ApiError(400, "challenge_result must be true or false");
            }
            result = r.equals("true") || r.equals("1");
        }
        Post p = new Post(nextId(), type, me.id, now());
        p.text = text == null || text.trim().isEmpty() ? null : text.trim();
        p.image = image;
        p.video = video;
        p.placeId = place == null ? null : place.id;
        if (type == 3) {
            p.challengeType = challengeType;
        } else if (type == 4) {
            p.challengeType = open.challengeType;
            p.challengeResult = result;
            p.linkedPostId = open.id;
        }
        posts.put(p.id, p);
        return p;
    }

    void deletePost(User me, String id) {
        Post p = post(id);
        if (!p.userId.equals(me.id)) {
            throw new ApiError(403, "not your post");
        }
        posts.remove(id);
    }

    /** Records the like; returns true when it is new or changed its type. */
    boolean like(User me, Post p, Integer type) {
        if (type == null || type < 1 || type > 3) {
            throw new ApiError(400, "type must be 1 (circle), 2 (square) or 3 (triangle)");
        }
        Like old = p.likes.get(me.id);
        if (old != null && old.type == type) {
            return false;
        }
        p.likes.remove(me.id);
        p.likes.put(me.id, new Like(me.id, type, now()));
        return true;
    }

    Comment addComment(User me, Post p, String text) {
        if (text == null || text.trim().isEmpty()) {
            throw new ApiError(400, "missing parameter text");
        }
        Comment c = new Comment(nextId(), p.id, me.id, now(), text.trim());
        p.comments.add(c);
        return c;
    }

    /** Users named as @nickname in a text. */
    List<User> mentioned(String text) {
        Set<User> out = new LinkedHashSet<User>();
        java.util.regex.Matcher m = Pattern.compile("@([\\p{L}\\p{N}_.]+)").matcher(text);
        while (m.find()) {
            String nick = m.group(1);
            while (nick.endsWith(".")) {
                nick = nick.substring(0, nick.length() - 1);
            }
            User u = byNickname(nick);
            if (u != null) {
                out.add(u);
            }
        }
        return new ArrayList<User>(out);
    }

    void deleteComment(User me, Post p, String commentId) {
        for (Comment c : p.comments) {
            if (c.id.equals(commentId)) {
                if (!c.userId.equals(me.id) && !p.userId.equals(me.id)) {
                    throw new ApiError(403, "not your comment or post");
                }
                p.comments.remove(c);
                return;
            }
        }
        throw new ApiError(404, "no such comment");
    }

    List<Comment> comments(Post p, int limit, String from) {
        List<Comment> newest = new ArrayList<Comment>(p.comments);
        Collections.reverse(newest);
        List<Comment> out = new ArrayList<Comment>();
        long before = from == null ? Long.MAX_VALUE : idNumber(from);
        for (Comment c : newest) {
            if (out.size() >= limit) {
                break;
            }
            if (idNumber(c.id) < before) {
                out.add(c);
            }
        }
        return out;
    }

    /** Newest first; from = id of the last post already shown. */
    List<Post> postsOf(Set<String> authors, int limit, String from) {
        List<Post> all = new ArrayList<Post>(posts.values());
        Collections.reverse(all);
        List<Post> out = new ArrayList<Post>();
        long before = from == null ? Long.MAX_VALUE : idNumber(from);
        for (Post p : all) {
            if (out.size() >= limit) {
                break;
            }
            if ((authors == null || authors.contains(p.userId)) && idNumber(p.id) < before) {
                out.add(p);
            }
        }
        return out;
    }

    List<Post> flow(User me, int limit, String from) {
        Set<String> authors = new LinkedHashSet<String>(me.following.keySet());
        authors.add(me.id);
        return postsOf(authors, limit, from);
    }

    List<Post> postsOfUser(User u, int limit, String from) {
        return postsOf(Collections.singleton(u.id), limit, from);
    }

    // ---------------------------------------------------------------- feedback

    List<FeedbackItem> feedback(User me, int limit, String from) {
        List<FeedbackItem> items = new ArrayList<FeedbackItem>();
        Pattern mention = me.nickname == null ? null
                : Pattern.compile("(^|[^\\w])@" + Pattern.quote(me.nickname) + "(?![\\w])",
                        Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
        for (Post p : posts.values()) {
            if (p.userId.equals(me.id)) {
                List<Like> likes = new ArrayList<Like>();
                for (Like l : p.likes.values()) {
                    if (!l.userId.equals(me.id)) {
                        likes.add(l);
                    }
                }
                Collections.sort(likes, new Comparator<Like>() {
                    @Override
                    public int compare(Like a, Like b) {
                        return Long.compare(a.created, b.created);
                    }
                });
                if (likes.size() == 1) {
                    FeedbackItem f = new FeedbackItem();
                    f.type = 1;
                    f.post = p;
                    f.like = likes.get(0);
                    f.user = users.get(f.like.userId);
                    f.created = f.like.created;
                    items.add(f);
                } else if (likes.size() > 1) {
                    FeedbackItem f = new FeedbackItem();
                    f.type = 2;
                    f.post = p;
                    f.likes = likes;
                    f.like = likes.get(likes.size() - 1);
                    f.amount = likes.size();
                    f.created = f.like.created;
                    items.add(f);
                }
                for (Comment c : p.comments) {
                    if (!c.userId.equals(me.id)) {
                        items.add(commentItem(3, p, c));
                    }
                }
            } else if (mention != null) {
                for (Comment c : p.comments) {
                    if (!c.userId.equals(me.id) && mention.matcher(c.text).find()) {
                        items.add(commentItem(4, p, c));
                    }
                }
            }
        }
        for (Map.Entry<String, Long> f : me.following.entrySet()) {
            User other = users.get(f.getKey());
            Long back = other.following.get(me.id);
            if (back != null) {
                FeedbackItem item = new FeedbackItem();
                item.type = 6;
                item.user = other;
                item.created = Math.max(back, f.getValue());
                items.add(item);
            }
        }
        Collections.sort(items, new Comparator<FeedbackItem>() {
            @Override
            public int compare(FeedbackItem a, FeedbackItem b) {
                return Long.compare(b.created, a.created);
            }
        });
        long before = Long.MAX_VALUE;
        if (from != null) {
            try {
                before = Long.parseLong(from.trim());
            } catch (NumberFormatException e) {
                throw new ApiError(400, "from must be a feedback time (seconds)");
            }
        }
        List<FeedbackItem> out = new ArrayList<FeedbackItem>();
        for (FeedbackItem f : items) {
            if (out.size() >= limit) {
                break;
            }
            if (f.created < before) {
                out.add(f);
            }
        }
        return out;
    }

    private FeedbackItem commentItem(int type, Post p, Comment c) {
        FeedbackItem f = new FeedbackItem();
        f.type = type;
        f.post = p;
        f.comment = c;
        f.user = users.get(c.userId);
        f.created = c.created;
        return f;
    }

    // ---------------------------------------------------------------- discover

    Section section(String key) {
        for (Section s : sections) {
            if (s.key.equals(key)) {
                return s;
            }
        }
        throw new ApiError(404, "no such discover section");
    }

    /** The users and posts of one section, computed from the current data; the asker is left out. */
    Discovery discover(User me, String key) {
        section(key);
        final Map<String, Integer> userScore = new LinkedHashMap<String, Integer>();
        final Map<String, Integer> postScore = new LinkedHashMap<String, Integer>();
        List<Post> newest = new ArrayList<Post>(posts.values());
        Collections.reverse(newest);
        int userLimit = 30;
        if (key.equals("surfers")) {
            userLimit = 10;
            Map<String, Long> activity = new HashMap<String, Long>();
            for (User u : users.values()) {
                if (u != me && u.hasProfile()) {
                    activity.put(u.id, Math.max(u.lastOnline, u.created));
                }
            }
            for (Post p : posts.values()) {
                if (activity.containsKey(p.userId)) {
                    activity.put(p.userId, Math.max(activity.get(p.userId), p.created));
                }
            }
            List<Map.Entry<String, Long>> e = new ArrayList<Map.Entry<String, Long>>(activity.entrySet());
            Collections.sort(e, new Comparator<Map.Entry<String, Long>>() {
                @Override
                public int compare(Map.Entry<String, Long> a, Map.Entry<String, Long> b) {
                    int c = Integer.compare(users.get(b.getKey()).followers.size(), users.get(a.getKey()).followers.size());
                    return c != 0 ? c : Long.compare(b.getValue(), a.getValue());
                }
            });
            for (int i = 0; i < e.size(); i++) {
                userScore.put(e.get(i).getKey(), e.size() - i);
            }
            for (Post p : newest) {
                if (userScore.containsKey(p.userId)) {
                    postScore.put(p.id, 0);
                }
            }
        } else if (key.equals("posters")) {
            for (Post p : newest) {
                if (!p.userId.equals(me.id)) {
                    bump(userScore, p.userId);
                    postScore.put(p.id, 0);
                }
            }
        } else if (key.endsWith("_users")) {
            for (Post p : newest) {
                boolean match = key.equals("moment_users") ? p.type == 1
                        : key.equals("place_users") ? p.type == 2
                        : key.equals("art_users") ? p.type == 5
                        : p.type == 3 || p.type == 4;
                if (match && !p.userId.equals(me.id)) {
                    bump(userScore, p.userId);
                    postScore.put(p.id, 0);
                }
            }
        } else if (key.startsWith("likers_")) {
            int type = key.equals("likers_c") ? 1 : key.equals("likers_s") ? 2 : 3;
            for (Post p : newest) {
                for (Like l : p.likes.values()) {
                    if (l.type == type && !l.userId.equals(me.id)) {
                        bump(userScore, l.userId);
                    }
                }
                if (!p.userId.equals(me.id) && p.likeCount(type) > 0) {
                    postScore.put(p.id, p.likeCount(type));
                }
            }
        } else if (key.equals("nolikers")) {
            Set<String> likers = new LinkedHashSet<String>();
            for (Post p : posts.values()) {
                likers.addAll(p.likes.keySet());
            }
            for (User u : users.values()) {
                if (u != me && u.hasProfile() && !likers.contains(u.id)) {
                    userScore.put(u.id, 0);
                }
            }
            for (Post p : newest) {
                if (!p.userId.equals(me.id) && p.likes.isEmpty()) {
                    postScore.put(p.id, 0);
                }
            }
        }
        Discovery d = new Discovery();
        for (String id : sortByScore(userScore)) {
            if (d.users.size() < userLimit) {
                d.users.add(users.get(id));
            }
        }
        for (String id : sortByScore(postScore)) {
            if (d.posts.size() < 50) {
                d.posts.add(posts.get(id));
            }
        }
        return d;
    }

    private static void bump(Map<String, Integer> score, String id) {
        Integer s = score.get(id);
        score.put(id, s == null ? 1 : s + 1);
    }

    /** Highest score first; equal scores keep their insertion order (newest first). */
    private static List<String> sortByScore(final Map<String, Integer> score) {
        List<String> ids = new ArrayList<String>(score.keySet());
        Collections.sort(ids, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return Integer.compare(score.get(b), score.get(a));
            }
        });
        return ids;
    }

    // ---------------------------------------------------------------- places

    List<Place> places(Double lat, Double lng, String q) {
        final boolean located = lat != null && lng != null;
        String needle = q == null ? null : q.trim().toLowerCase(Locale.ROOT);
        if (needle != null && needle.isEmpty()) {
            needle = null;
        }
        if (!located && needle == null) {
            throw new ApiError(400, "give lat and long, or q");
        }
        final Map<String, Double> dist = new HashMap<String, Double>();
        List<Place> out = new ArrayList<Place>();
        for (Place p : places.values()) {
            double d = located ? km(lat, lng, p.lat, p.lng) : 0;
            if (needle != null ? p.name.toLowerCase(Locale.ROOT).contains(needle)
                    || p.category.toLowerCase(Locale.ROOT).contains(needle) : d <= NEAR_KM) {
                dist.put(p.id, d);
                out.add(p);
            }
        }
        Collections.sort(out, new Comparator<Place>() {
            @Override
            public int compare(Place a, Place b) {
                return Double.compare(dist.get(a.id), dist.get(b.id));
            }
        });
        return out.size() > 50 ? new ArrayList<Place>(out.subList(0, 50)) : out;
    }

    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // ---------------------------------------------------------------- chat

    Media addMedia(User owner, Integer type, String image, String video, String audio, String duration) {
        if (type == null || type < 1 || type > 4) {
            throw new ApiError(400, "type must be 1 (photo), 2 (video), 3 (audio) or 4 (drawing)");
        }
        if ((type == 1 || type == 4) && image == null) {
            throw new ApiError(400, "a photo or drawing needs an image part");
        }
        if (type == 2 && video == null) {
            throw new ApiError(400, "a video needs a video part");
        }
        if (type == 3 && audio == null) {
            throw new ApiError(400, "an audio message needs an audio part");
        }
        Media m = new Media(nextId(), owner.id, type);
        m.image = image;
        m.video = type == 2 ? video : null;
        m.audio = type == 3 ? audio : null;
        if (type == 3) {
            try {
                m.duration = duration == null ? 0L : Math.max(0L, Math.round(Double.parseDouble(duration.trim())));
            } catch (NumberFormatException e) {
                throw new ApiError(400, "duration must be a number");
            }
        }
        media.put(m.id, m);
        return m;
    }

    Message message(String id) {
        return id == null ? null : messageById.get(id);
    }

    /** Checks and records a chat message; the reason is thrown as an ApiError. */
    Message send(User from, String to, Integer type, String sticker, String mediaId, Double lat, Double lng,
            String placeId) {
        if (to == null || !users.containsKey(to)) {
            throw new ApiError(404, "no such recipient");
        }
        if (to.equals(from.id)) {
            throw new ApiError(400, "cannot message yourself");
        }
        if (type == null || type < 1 || type > 4) {
            throw new ApiError(400, "type must be 1 (ping), 2 (sticker), 3 (media) or 4 (place)");
        }
        Message m = new Message(nextId(), from.id, to, type, now());
        m.status = MESSAGE_SENT;
        if (type == 2) {
            if (sticker == null || stickerById(sticker) == null) {
                throw new ApiError(404, "no such sticker");
            }
            m.sticker = sticker;
        }
        if (type == 3 || (type == 4 && mediaId != null)) {
            Media md = mediaId == null ? null : media.get(mediaId);
            if (md == null) {
                throw new ApiError(404, "no such media");
            }
            if (!md.owner.equals(from.id)) {
                throw new ApiError(403, "media was uploaded by another user");
            }
            m.mediaId = md.id;
        }
        if (type == 4) {
            Place p = placeId == null ? null : places.get(placeId);
            if (p != null) {
                m.placeId = p.id;
            }
            if (lat != null && lng != null && lat == 0 && lng == 0) {
                // The app always writes lat/long, as 0 when it has none.
                lat = null;
                lng = null;
            }
            if ((lat == null || lng == null) && p != null) {
                lat = p.lat;
                lng = p.lng;
            }
            if (lat == null || lng == null) {
                throw new ApiError(400, "a place message needs lat/long or place_id");
            }
            m.lat = lat;
            m.lng = lng;
        }
        messages.add(m);
        messageById.put(m.id, m);
        return m;
    }

    /** Marks a message to the reader as read; returns null when there is nothing to change. */
    Message read(User reader, String messageId) {
        Message m = message(messageId);
        if (m == null || !m.to.equals(reader.id) || m.status == MESSAGE_READ) {
            return null;
        }
        m.status = MESSAGE_READ;
        return m;
    }

    /** Messages between two users, newest first; from = id of the oldest message already shown. */
    List<Message> history(User me, User other, int limit, String from) {
        List<Message> out = new ArrayList<Message>();
        long before = from == null ? Long.MAX_VALUE : idNumber(from);
        for (int i = messages.size() - 1; i >= 0 && out.size() < limit; i--) {
            Message m = messages.get(i);
            boolean between = (m.from.equals(me.id) && m.to.equals(other.id))
                    || (m.from.equals(other.id) && m.to.equals(me.id));
            if (between && idNumber(m.id) < before) {
                out.add(m);
            }
        }
        return out;
    }

    Sticker stickerById(String id) {
        for (Sticker s : stickers) {
            if (s.id.equals(id)) {
                return s;
            }
        }
        return null;
    }
}
