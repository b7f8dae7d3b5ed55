/*
 * Reads the updates of one thread into ThreadUpdate entries in the session's postVotes map, keyed
 * by update id. Each update's raw content string goes to a RichContentHandler that writes into the
 * same session. For each object, parseField fills the update and buffers the content, commit
 * parses the content under that update's id and stores the update, and reset starts a fresh update
 * tagged with the thread id. When track is set, each stream reset records the thread id in
 * postVoteIds.
 */
package app.api.parser;

import androidx.collection.ArrayMap;

import android.content.Context;
import android.text.TextUtils;
import android.util.JsonReader;

import app.api.parser.base.SessionParser;
import app.criteria.model.ThreadUpdate;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Parses thread updates from JSON. The content of an update is
 * handed to a rich content parser.
 */
public class ThreadUpdateParser extends SessionParser {

    public final boolean track;

    public final RichContentHandler saver;

    /**
     * Counts updates whose status is not "active". It is cleared on each stream reset, not per
     * object.
     */
    public int inactiveUpdateCount = 0;

    /**
     * This is set from the constructor and never changes, and it tags every update.
     */
    public long currentThreadId = -1;
    public long currentThreadUpdateId = -1;
    public String rawCurrentContent;

    public ThreadUpdate update = new ThreadUpdate();

    public ThreadUpdateParser(Context context, FeedData c, long threadId, boolean track) {
        super(context, c);
        this.currentThreadId = threadId;
        this.track = track;
        // The rich content parser writes into the same session. Its offset is set once to the
        // thread id, and its id is set per update in commit.
        this.saver = new RichContentHandler(c,
                new app.api.context.RichContentParser(this.context),
                1);
        this.saver.offset = threadId;
    }

    @Override
    public void parseField(JsonReader reader, String name) throws IOException {
        if ("thread_update_id".equals(name)) {
            currentThreadUpdateId = reader.nextLong();
            update.id = currentThreadUpdateId;
        } else if ("can_edit".equals(name)) {
            update.canEdit = reader.nextBoolean();
        } else if ("content".equals(name)) {
            // Content is only buffered here and parsed in commit, so the update id is known
            // whatever order the fields arrive in.
            rawCurrentContent = reader.nextString();
        } else if ("created".equals(name)) {
            // Seconds are converted to milliseconds, and the updated field gets the same
            // conversion.
            update.created = reader.nextLong() * 1000;
        } else if ("updated".equals(name)) {
            update.updated = reader.nextLong() * 1000;
        } else if ("priority_update".equals(name)) {
            update.priorityUpdate = reader.nextBoolean();
        } else if ("top_update".equals(name)) {
            update.topUpdate = reader.nextBoolean();
        } else if ("status".equals(name)) {
            String status = reader.nextString();
            // Any status other than exactly "active", for example "deleted", is counted.
            if (!"active".equals(status)) {
                inactiveUpdateCount++;
            }
            update.status = status;
        } else {
            reader.skipValue();
        }
    }

    @Override
    public void onReset() {
        itemCount = 0;
        inactiveUpdateCount = 0;

        if (track) {
            if (session.postVoteIds == null) {
                session.postVoteIds = new ArrayList<>();
            }
            // The thread id is added on every reset, so two resets add it twice.
            session.postVoteIds.add(currentThreadId);
        }
    }

    @Override
    public void commit() {
        // Empty or missing content skips the rich content parse, but the update itself is still
        // stored.
        if (!TextUtils.isEmpty(rawCurrentContent)) {
            saver.contentId = currentThreadUpdateId;
            saver.parseAndSave(rawCurrentContent);

            rawCurrentContent = null;
            currentThreadUpdateId = -1;
        }

        if (session.postVotes == null) {
            session.postVotes = new ArrayMap<>();
        }
        // A repeated update id replaces the earlier entry.
        session.postVotes.put(update.id, update);
    }

    @Override
    public void reset() {
        update = new ThreadUpdate();
        update.threadId = currentThreadId;
        // The handler is reset with each update. The buffered content and id are cleared so that
        // an update without content does not reuse the previous one's.
        saver.reset();

        rawCurrentContent = null;
        currentThreadUpdateId = -1;
    }
}
