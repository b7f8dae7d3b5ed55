/*
 * Reads one badge JSON object field by field into a Badge, then files it into the shared session's
 * badges map under its id. parseField fills the current Badge, commit stores it, and reset swaps
 * in a new Badge so the stored one is never written again. Both onDataStart and onReset mark the
 * session's badges as loaded.
 */
package app.api.parser;

import android.content.Context;
import android.util.JsonReader;

import androidx.collection.ArrayMap;

import app.api.parser.base.SessionParser;
import app.criteria.model.Badge;

import java.io.IOException;

public class BadgeParser extends SessionParser {
    /**
     * Holds -1 until a badge_id field is read, and reset restores -1.
     */
    public long badgeId = -1;
    public Badge badge;

    public BadgeParser(Context context, FeedData feed) {
        super(context, feed);
        badge = new Badge();
    }

    @Override
    public void onDataStart() {
        this.session.badgesLoaded = true;
    }

    @Override
    public void parseField(JsonReader reader, String name) throws IOException {
        if ("badge_id".equals(name)) {
            this.badgeId = reader.nextLong();
            this.badge.id = this.badgeId;
        } else if ("description".equals(name)) {
            this.badge.description = reader.nextString();
        } else if ("locked_description".equals(name)) {
            this.badge.lockedDescription = reader.nextString();
        } else if ("name".equals(name)) {
            this.badge.name = reader.nextString();
        } else if ("detail".equals(name)) {
            this.badge.detail = reader.nextString();
        } else if ("images".equals(name)) {
            // The images value is an object with optional small and large objects, each holding
            // uri and greyscale_uri strings; every level is entered and closed here so the reader
            // ends just past the images value.
            reader.beginObject();
            while (reader.hasNext()) {
                String n = reader.nextName();
                if ("small".equals(n)) {
                    reader.beginObject();
                    while (reader.hasNext()) {
                        String sub = reader.nextName();
                        if ("uri".equals(sub)) {
                            this.badge.uriLargeSmall = reader.nextString();
                        } else if ("greyscale_uri".equals(sub)) {
                            this.badge.imageGreyscaleUriSmall = reader.nextString();
                        } else {
                            // Unknown keys are skipped whole, keeping the reader aligned on the
                            // next name.
                            reader.skipValue();
                        }
                    }
                    reader.endObject();
                } else if ("large".equals(n)) {
                    reader.beginObject();
                    while (reader.hasNext()) {
                        String sub = reader.nextName();
                        if ("uri".equals(sub)) {
                            this.badge.uriLargeLarge = reader.nextString();
                        } else if ("greyscale_uri".equals(sub)) {
                            this.badge.imageGreyscaleUriLarge = reader.nextString();
                        } else {
                            reader.skipValue();
                        }
                    }
                    reader.endObject();
                } else {
                    reader.skipValue();
                }
            }
            reader.endObject();
        } else {
            reader.skipValue();
        }
    }

    @Override
    public void onReset() {
        this.itemCount = 0;
        this.session.badgesLoaded = true;
    }

    @Override
    public void commit() {
        FeedData session = this.session;
        Badge badge = this.badge;
        // The map is created on the first commit; a later badge with the same id replaces the
        // earlier one.
        if (session.badges == null) {
            session.badges = new ArrayMap<>();
        }
        session.badges.put(badge.id, badge);
    }

    @Override
    public void reset() {
        // A new object is needed because the map keeps a reference to the committed badge, and
        // reusing it would overwrite stored entries.
        this.badge = new Badge();
        this.badgeId = -1;
    }
}
