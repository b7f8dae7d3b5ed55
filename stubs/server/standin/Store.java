package standin;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * The server's data, kept in memory: rows as maps with the JSON names the app reads, seeded from seed.json.
 * Numbers read from the seed are Doubles; whole numbers are turned into Longs so ids stay ids.
 */
public final class Store {
    public final List<Map<String, Object>> users;
    public final List<Map<String, Object>> groups;
    public final List<Map<String, Object>> merchants;
    public final List<Map<String, Object>> threads;
    public final List<Map<String, Object>> comments;
    public final List<Map<String, Object>> conversations;
    public final List<Map<String, Object>> keywords;
    public final List<Map<String, Object>> subscriptions;
    /** The competition's prizes; a user claims each once ("prizeId:userId" in claims). */
    public final List<Map<String, Object>> prizes;
    public final java.util.Set<String> claims = new java.util.LinkedHashSet<>();
    public final Map<String, Object> configuration;
    public final Map<String, Object> screens;
    public final Map<String, Object> validationRules;
    /** access token -> user id; the secret is handed out with it. */
    public final Map<String, Long> tokens = new LinkedHashMap<>();
    /** The hash of the activation email of each account not activated yet. */
    public final Map<String, Long> activations = new LinkedHashMap<>();
    /** The secret of each token that issueToken made. */
    public final Map<String, String> secrets = new LinkedHashMap<>();
    /** "threadId:userId" -> "hot" or "cold". */
    public final Map<String, String> votes = new LinkedHashMap<>();
    /** "threadId:userId" -> saved at (seconds). */
    public final Map<String, Long> saved = new LinkedHashMap<>();
    /** "followerId:userId" and "userId:ignoredId". */
    public final java.util.Set<String> follows = new java.util.LinkedHashSet<>();
    public final java.util.Set<String> ignores = new java.util.LinkedHashSet<>();
    /** "threadId:userId": threads whose new comments a user follows. */
    public final java.util.Set<String> threadSubscriptions = new java.util.LinkedHashSet<>();
    /** "threadId:userId" (or hardware id) of the threads marked read in the feed. */
    public final java.util.Set<String> readThreads = new java.util.LinkedHashSet<>();
    /** "commentId:userId". */
    public final java.util.Set<String> likes = new java.util.LinkedHashSet<>();
    /** Reports of threads and comments, newsletter sign-ups and analytics events, as received. */
    public final List<Map<String, Object>> reports = new ArrayList<>();
    public final List<String> newsletter = new ArrayList<>();
    public final List<Map<String, String>> events = new ArrayList<>();
    /** password reset token -> user id; the token is what the reset email would carry. */
    public final Map<String, Long> resetTokens = new LinkedHashMap<>();
    /** The activity feed (notifications) of each user, newest last. */
    public final List<Map<String, Object>> activities = new ArrayList<>();
    /** user id -> subscribed to the bot-message inbox. */
    public final Map<Long, Boolean> lorlazaSubscribed = new LinkedHashMap<>();
    /** Users who have read their bot messages. */
    public final java.util.Set<Long> lorlazaRead = new java.util.LinkedHashSet<>();
    public final List<Map<String, Object>> lorlazaMessages;
    public final List<Map<String, Object>> activityGroups;
    public final List<Map<String, Object>> pushSettings;
    /** Uploaded images by id, served under assets/uploads/. */
    public final Map<String, byte[]> images = new LinkedHashMap<>();
    /** The list banners the lists' first pages carry, as the app reads them, each with the whereabouts of its list. */
    public final List<Map<String, Object>> listBanners = new ArrayList<>();
    /** hardware id -> device row. */
    public final Map<String, Map<String, Object>> devices = new LinkedHashMap<>();
    /** While set, every call is answered 503 (the site is in maintenance). */
    public volatile boolean maintenance;
    /** Apps whose version code (in their User-Agent) is lower are refused as obsolete. */
    public volatile long oldestVersionCode;
    private long nextId = 20000;

    @SuppressWarnings("unchecked")
    Store(Map<String, Object> seed) {
        seed = (Map<String, Object>) longs(seed);
        users = (List<Map<String, Object>>) seed.get("users");
        groups = (List<Map<String, Object>>) seed.get("groups");
        merchants = (List<Map<String, Object>>) seed.get("merchants");
        threads = (List<Map<String, Object>>) seed.get("threads");
        comments = (List<Map<String, Object>>) seed.get("comments");
        conversations = (List<Map<String, Object>>) seed.get("conversations");
        keywords = (List<Map<String, Object>>) seed.get("keywords");
        subscriptions = (List<Map<String, Object>>) seed.get("subscriptions");
        prizes = (List<Map<String, Object>>) seed.get("prizes");
        configuration = (Map<String, Object>) seed.get("configuration");
        screens = (Map<String, Object>) seed.get("screens");
        validationRules = (Map<String, Object>) seed.get("validation_rules");
        lorlazaMessages = (List<Map<String, Object>>) seed.get("lorlaza_messages");
        activityGroups = (List<Map<String, Object>>) seed.get("activity_groups");
        pushSettings = (List<Map<String, Object>>) seed.get("push_notification_settings");
    }

    private static Object longs(Object value) {
        if (value instanceof Double && (Double) value == Math.rint((Double) value)) {
            return ((Double) value).longValue();
        }
        if (value instanceof Map) {
            Map<String, Object> copy = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                Object item = entry.getValue();
                // Prices and temperatures stay decimal.
                boolean decimal = item instanceof Double && ((String) entry.getKey()).matches("temperature|.*price.*");
                copy.put((String) entry.getKey(), decimal ? item : longs(item));
            }
            return copy;
        }
        if (value instanceof List) {
            List<Object> copy = new ArrayList<>();
            for (Object item : (List<?>) value) {
                copy.add(longs(item));
            }
            return copy;
        }
        return value;
    }

    long newId() {
        return ++nextId;
    }

    static long now() {
        return System.currentTimeMillis() / 1000L;
    }

    static long id(Map<String, Object> row, String name) {
        Object value = row.get(name);
        return value == null ? -1L : ((Number) value).longValue();
    }

    static Map<String, Object> find(List<Map<String, Object>> rows, String idName, long id) {
        for (Map<String, Object> row : rows) {
            if (id(row, idName) == id) {
                return row;
            }
        }
        return null;
    }

    Map<String, Object> user(long userId) {
        return find(users, "user_id", userId);
    }

    Map<String, Object> userByToken(String token) {
        Long userId = token == null ? null : tokens.get(token);
        return userId == null ? null : user(userId);
    }

    /** A user by email or username, case-insensitively. */
    Map<String, Object> userByLogin(String login) {
        if (login == null) {
            return null;
        }
        for (Map<String, Object> user : users) {
            if (login.equalsIgnoreCase((String) user.get("username")) || login.equalsIgnoreCase((String) user.get("email"))) {
                return user;
            }
        }
        return null;
    }

    /** Creates an account; the caller has checked that the email and username are free. */
    Map<String, Object> createUser(String username, String email, String password) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("user_id", newId());
        user.put("username", username);
        user.put("email", email);
        user.put("password", password);
        user.put("joined", now());
        user.put("status", "pending");
        activations.put(UUID.randomUUID().toString().replace("-", ""), id(user, "user_id"));
        user.put("title", "New member");
        user.put("description", "");
        users.add(user);
        return user;
    }

    /**
     * The image of a smiley the configuration holds, drawn at the requested size (a number of pixels, or 32 for a
     * named size); null for an unknown smiley.
     */
    @SuppressWarnings("unchecked")
    byte[] smileyImage(String name, String size) {
        for (Map<String, Object> smiley : (List<Map<String, Object>>) configuration.get("smileys")) {
            if (name.equals(smiley.get("name"))) {
                int pixels = size.matches("\\d+") ? Math.min(256, Integer.parseInt(size)) : 32;
                BufferedImage image = new BufferedImage(pixels, pixels, BufferedImage.TYPE_INT_ARGB);
                Graphics2D graphics = image.createGraphics();
                graphics.setColor(new Color(name.hashCode() | 0xFF000000));
                graphics.fillOval(0, 0, pixels, pixels);
                graphics.dispose();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try {
                    ImageIO.write(image, "png", out);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
                return out.toByteArray();
            }
        }
        return null;
    }

    /** Adds an activity (a notification) to a user's feed. */
    public void addActivity(long userId, long typeId, String line1, String line2, Object threadId) {
        Map<String, Object> activity = new LinkedHashMap<>();
        activity.put("activity_id", newId());
        activity.put("user_id", userId);
        activity.put("activity_type_id", typeId);
        activity.put("created", now());
        activity.put("read", false);
        activity.put("seen", false);
        activity.put("line1", line1);
        activity.put("line2", line2);
        activity.put("thread_id", threadId);
        activities.add(activity);
    }

    /** Signs a user in: a new OAuth access token and secret, which later requests carry as oauth_token. */
    Map<String, Object> issueToken(Map<String, Object> user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, id(user, "user_id"));
        Map<String, Object> accessToken = new LinkedHashMap<>();
        accessToken.put("token", token);
        accessToken.put("secret", UUID.randomUUID().toString().replace("-", ""));
        secrets.put(token, (String) accessToken.get("secret"));
        return accessToken;
    }

    /** A password reset for a user: the token that the reset email would carry, good for one new password. */
    void issueResetToken(Map<String, Object> user) {
        resetTokens.put(UUID.randomUUID().toString(), id(user, "user_id"));
    }
}
