/*
 * Reads keyword configuration objects from a response and records them in the shared FeedData. For
 * each data object, SessionParser calls reset, then parseField once per field, then commit.
 * parseField fills keywordHash and the suggested and subscribed configurations. commit files the
 * suggested one under its hash, adds a KeywordStatus linking that hash to this parser's keyword at
 * the current index, and stores the subscribed one or, if it is absent, adds the hash to
 * unsubscribedHashes. When the whole response object closes and tracked is set, the keyword is
 * appended to trackedKeywords.
 */
package app.api.parser;

import androidx.collection.ArrayMap;

import android.content.Context;
import android.util.JsonReader;

import app.api.parser.base.SessionParser;
import app.criteria.model.KeywordEntity;
import app.criteria.model.KeywordEntry;
import app.criteria.model.KeywordStatus;

import java.io.IOException;
import java.util.ArrayList;

public class KeywordConfigParser extends SessionParser {

    /**
     * One-based position of the current data object. onObjectStart raises it before the object's
     * fields are read and onReset zeroes it per response, so the first object commits with order 1
     * and the second with 2.
     */
    public int index;
    public final String keyword;
    public String keywordHash;
    public KeywordEntry subscribedConfig;
    public final boolean tracked;
    public KeywordEntity suggestedConfig;

    public KeywordConfigParser(final Context context, final FeedData session, final String keyword,
            final boolean tracked, final KeywordConfigOptions options) {
        super(context, session);
        this.keyword = keyword;
        this.tracked = tracked;
        this.suggestedConfig = new KeywordEntity();
        this.subscribedConfig = new KeywordEntry();
    }

    @Override
    public void parseField(final JsonReader reader, final String name) throws IOException {
        if ("keyword_hash".equals(name)) {
            keywordHash = reader.nextString();
        } else if ("suggested_configuration".equals(name)) {
            // The hash is copied from keywordHash at this moment, so keyword_hash must precede
            // this object in the JSON; otherwise the entity gets whatever keywordHash held, which
            // is null after reset.
            final KeywordEntity e = this.suggestedConfig = new KeywordEntity();
            e.hash = this.keywordHash;
            reader.beginObject();
            while (reader.hasNext()) {
                final String fieldName = reader.nextName();
                if ("label".equals(fieldName)) {
                    e.label = reader.nextString();
                } else if ("temperature".equals(fieldName)) {
                    e.temperature = reader.nextInt();
                } else if ("instant_email".equals(fieldName)) {
                    e.instantEmail = reader.nextBoolean();
                } else {
                    reader.skipValue();
                }
            }
            reader.endObject();
        } else if ("subscribed_configuration".equals(name)) {
            // Same ordering rule as the suggested configuration: the entry takes keywordHash as it
            // stands when this object is reached, and keyword_id becomes its id.
            final KeywordEntry e = this.subscribedConfig = new KeywordEntry();
            e.hash = this.keywordHash;
            reader.beginObject();
            while (reader.hasNext()) {
                final String fieldName = reader.nextName();
                if ("keyword_id".equals(fieldName)) {
                    e.id = reader.nextLong();
                } else if ("label".equals(fieldName)) {
                    e.label = reader.nextString();
                } else if ("temperature".equals(fieldName)) {
                    e.temperature = reader.nextInt();
                } else if ("instant_email".equals(fieldName)) {
                    e.instantEmail = reader.nextBoolean();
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
    public void onObjectStart() {
        ++index;
    }

    @Override
    public void onObjectEnd() {
        if (this.tracked) {
            final FeedData feedData = this.session;
            final String keyword = this.keyword;
            if (feedData.trackedKeywords == null) {
                feedData.trackedKeywords = new ArrayList<>();
            }
            feedData.trackedKeywords.add(keyword);
            // Only the keyword literally named subscribed sets the flag.
            if ("subscribed".equals(this.keyword)) {
                feedData.hasSubscribed = true;
            }
        }
    }

    @Override
    public void onReset() {
        itemCount = 0;
        index = 0;
    }

    @Override
    public void commit() {
        // suggested
        FeedData feedData = this.session;
        final KeywordEntity e = this.suggestedConfig;
        if (feedData.keywords == null)
            feedData.keywords = new ArrayMap<>();
        // A later object with the same hash replaces the earlier entity in the map.
        feedData.keywords.put(e.hash, e);

        // relation
        final KeywordStatus status = new KeywordStatus();
        final String s = status.keywordHash = this.suggestedConfig.hash;
        status.listId = this.keyword;
        status.order = this.index;
        feedData = this.session;
        if (feedData.keywordStatuses == null)
            feedData.keywordStatuses = new ArrayMap<>();
        feedData.keywordStatuses.put(s, status);

        // subscribed
        final KeywordEntry entry = this.subscribedConfig;
        // reset nulls subscribedConfig and it is only rebuilt when subscribed_configuration
        // appears, so null here means this object had no subscribed configuration.
        if (entry == null) {
            feedData = this.session;
            final String keywordValue = this.suggestedConfig.hash;
            if (feedData.unsubscribedHashes == null) {
                feedData.unsubscribedHashes = new ArrayList<>();
            }
            feedData.unsubscribedHashes.add(keywordValue);
        } else {
            feedData = this.session;
            if (feedData.keywordEntries == null)
                feedData.keywordEntries = new ArrayMap<>();
            feedData.keywordEntries.put(entry.hash, entry);
        }
    }

    @Override
    public void reset() {
        // Runs before each data object, so values from the previous object do not reach the next
        // commit.
        this.suggestedConfig = null;
        this.subscribedConfig = null;
        this.keywordHash = null;
    }
}
