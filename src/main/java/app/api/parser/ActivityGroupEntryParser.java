/*
 * Reads one page of activity entries for a single source and turns the entry ids into a group
 * keyed by that source id. New, edited and undeleted entries return -1; only unchanged entries are
 * parsed, each by a shared ActivityParser in preset mode, and the action id it reports becomes
 * that entry's id. The IdChangeParser base collects these ids and passes them to handleIds, which
 * appends a (sourceId, ids) pair to the feed's id lists.
 */
package app.api.parser;

import android.content.Context;
import android.util.JsonReader;

import androidx.core.util.Pair;

import app.api.parser.base.IdChangeParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ActivityGroupEntryParser extends IdChangeParser {
    public final long sourceId;
    public final ActivityParser threadParser;

    public ActivityGroupEntryParser(Context context, FeedData feed, StringBuilder wrkBuilder,
                                    long sourceId, ArrayList<Long> currentIds,
                                    boolean isFirstPage) {
        super(context, feed, wrkBuilder, currentIds, isFirstPage);
        this.sourceId = sourceId;
        if (wrkBuilder == null) {
            wrkBuilder = new StringBuilder();
        }
        threadParser = new ActivityParser(context, feed, wrkBuilder, sourceId);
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
        final ActivityParser parser = threadParser;

        // hasPreset is set only for this one parse and cleared right after it. sequence and
        // itemCount are refreshed first so each entry is parsed with the current page state.
        parser.hasPreset = true;
        parser.sequence = sequence;
        parser.itemCount = 0;
        parser.parseDataObject(reader);
        parser.hasPreset = false;

        return parser.actionId;
    }

    @Override
    public long readUndeletedId(JsonReader reader) {
        return -1;
    }

    @Override
    public void handleIds(List<Long> ids, boolean isFirstPage) {
        // The feed's id lists are created on first use. Every call adds a new pair, so two pages
        // for the same source give two pairs with the same key.
        Pair<Long, List<Long>> idGroup = new Pair<>(sourceId, ids);
        if (feed.idLists == null) {
            feed.idLists = new ArrayList<>();
        }
        feed.idLists.add(idGroup);
    }

    @Override
    public void commit() {
    }
}
