/*
 * Collects the ids of unchanged activity entries on a page and queues them as pending ids on the
 * feed. Each unchanged entry is parsed by a BadgeParser2, and its activityId becomes the entry id;
 * new, edited and undeleted entries return -1. handleIds then appends the collected ids to the
 * feed's pending list, creating the list on first use.
 */
package app.api.parser;

import android.content.Context;
import android.util.JsonReader;

import app.api.parser.base.IdChangeParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ActivityListParser extends IdChangeParser {
    public final BadgeParser2 commentIdParser;

    public ActivityListParser(Context context, FeedData feed, StringBuilder wrkBuilder,
                              ArrayList<Long> currentIds, boolean isFirstPage) {
        super(context, feed, wrkBuilder, currentIds, isFirstPage);
        commentIdParser = new BadgeParser2(context, feed);
    }

    @Override
    public long readNewId(JsonReader reader) {
        return -1;
    }

    @Override
    public long readEditedId(JsonReader reader) {
        return -1;
    }

    @Override
    public long readUnchangedId(JsonReader reader) throws IOException {
        final BadgeParser2 parser = commentIdParser;

        // The shared parser gets the page's sequence and a zero item count before each entry, so
        // every object starts from the same state.
        parser.sequence = sequence;
        parser.itemCount = 0;
        parser.parseDataObject(reader);

        return parser.activityId;
    }

    @Override
    public long readUndeletedId(JsonReader reader) {
        return -1;
    }

    @Override
    public void handleIds(List<Long> ids, boolean isFirstPage) {
        if (feed.pendingIds == null) {
            feed.pendingIds = new ArrayList<>();
        }
        feed.pendingIds.addAll(ids);
    }

    @Override
    public void commit() {
    }
}
