/*
 * Fills the object held in the badge field from one JSON object and appends it to the feed's
 * commentVotes list. parseBadge never replaces that object, so callers must set badge to a new
 * Badge2 before each call.
 */
package app.api.parser;

import android.util.JsonReader;

import app.criteria.model.Badge2;

import java.io.IOException;
import java.util.ArrayList;

public class BadgeParser3 {

    public final FeedData user;
    public int position = 0;
    public Badge2 badge;

    public BadgeParser3(FeedData user) {
        this.user = user;
        this.badge = new Badge2();
    }

    /**
     * Parses a badge.
     */
    public long parseBadge(JsonReader reader, long categoryId) throws IOException {
        // The method returns -1 when the object has no badge_id field.
        long id = -1;
        boolean added = false;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            // A nested badge object is parsed recursively into the same badge, and the outer call
            // then skips its own add, so the badge is added once. The outer call returns its own
            // id, which stays -1 unless the outer object also has badge_id.
            if ("badge".equals(name)) {
                parseBadge(reader, categoryId);
                added = true;
            } else if ("badge_id".equals(name)) {
                id = reader.nextLong();
                // The owner id passed in as categoryId is stored as the badge's userId.
                badge.userId = categoryId;
                badge.badgeId = id;
            } else if ("earned".equals(name)) {
                // Seconds are converted to milliseconds, so 1500 is stored as 1500000.
                badge.earned = reader.nextLong() * 1000;
            } else if ("current_progress".equals(name)) {
                int progress = reader.nextInt();
                // Negative progress is clamped, so -3 is stored as 0.
                badge.currentProgress = progress >= 0 ? progress : 0;
            } else if ("needed_progress".equals(name)) {
                int progress = reader.nextInt();
                badge.neededProgress = progress >= 0 ? progress : 0;
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();

        if (user.commentVotes == null) {
            user.commentVotes = new ArrayList<>();
        }
        if (!added) {
            user.commentVotes.add(badge);
        }
        return id;
    }
}
