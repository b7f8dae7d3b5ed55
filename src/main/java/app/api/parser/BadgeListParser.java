/*
 * Reads a JSON array of badges for one owner into the shared feed data, using a single
 * BadgeParser3 for every element. Before the array is read, the owner id is appended to the feed's
 * badgeOwnerIds list. Each element then gets a fresh Badge2 stamped with a running position.
 */
package app.api.parser;

import android.content.Context;
import android.util.JsonReader;

import app.api.parser.base.SessionParser;
import app.criteria.model.Badge2;

import java.io.IOException;
import java.util.ArrayList;

public class BadgeListParser extends SessionParser {

    public final BadgeParser3 badgeParser;
    public final long badgeOwnerId;

    public BadgeListParser(Context context, FeedData c, long badgeOwnerId, BadgeArrayOptions options) {
        super(context, c);
        badgeParser = new BadgeParser3(c);
        this.badgeOwnerId = badgeOwnerId;
    }

    @Override
    public void parseField(JsonReader reader, String name) {

    }

    @Override
    public void parseDataArray(JsonReader reader) throws IOException {
        if (badgeParser.user.badgeOwnerIds == null) {
            badgeParser.user.badgeOwnerIds = new ArrayList<>();
        }
        badgeParser.user.badgeOwnerIds.add(badgeOwnerId);
        reader.beginArray();
        while (reader.hasNext()) {
            // The position is incremented before it is assigned, so the first badge gets 1. The
            // counter lives on the shared BadgeParser3 and keeps counting if this method runs
            // again.
            badgeParser.position++;
            // A new Badge2 is needed per element because parseBadge appends the current badge
            // object to the list, so reusing it would add the same object repeatedly.
            badgeParser.badge = new Badge2();
            badgeParser.badge.position = badgeParser.position;
            badgeParser.parseBadge(reader, badgeOwnerId);
        }
        reader.endArray();
    }

    @Override
    public void commit() {

    }

    @Override
    public void reset() {

    }
}
