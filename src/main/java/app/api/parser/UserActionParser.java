/*
 * Parses user action objects into Action records, each linked to a thread and an optional comment
 * id, and passes each to the feed. In normal mode, fields fill a fresh Action. With hasPreset set,
 * the action id loads the stored record, and when none exists the remaining fields are skipped and
 * commit adds nothing. sourceTime is written as each action's userId, and together with any
 * preloadedIds it forms an id group added to the feed at object end. threadIds gathers the
 * distinct thread ids seen across actions.
 */
package app.api.parser;

import android.content.Context;
import android.util.JsonReader;

import androidx.core.util.Pair;

import app.api.parser.base.PaginatedParser;
import app.criteria.model.Action;
import app.helpers.CommonHelpers;

import com.pelnono.apps.android.app.PepperApplication;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class UserActionParser extends PaginatedParser {
    public final ArrayList<Long> preloadedIds;
    public final long sourceTime;
    public final ArrayList<Long> threadIds;
    public Action action;
    public long actionId = -1l;
    public boolean hasPreset = false;
    /**
     * Newest "updated" time, in milliseconds, seen since the last onReset.
     */
    public long latestUpdate = 0;
    public ThreadParser threadParser;
    public UserProfileParser userParser;

    public UserActionParser(Context context, FeedData feed, StringBuilder wrkBuilder,
                            long sourceTime, ArrayList<Long> preloadedIds) {
        super(context, feed);
        this.sourceTime = sourceTime;
        this.preloadedIds = preloadedIds;
        action = new Action();
        threadIds = new ArrayList<>(25);
    }

    @Override
    public void onObjectStart() {
        action.userId = sourceTime;
    }

    @Override
    public void onObjectEnd() {
        // The same pair is added again at the end of every object, so the feed's id lists may hold
        // several pairs with this source.
        if (preloadedIds != null && !preloadedIds.isEmpty()) {
            Pair<Long, List<Long>> idGroup = new Pair<>(sourceTime, preloadedIds);
            if (feed.idLists == null) {
                feed.idLists = new ArrayList<>();
            }
            feed.idLists.add(idGroup);
        }
    }

    @Override
    public void onReset() {
        itemCount = 0;
        latestUpdate = 0;
    }

    @Override
    public void parseField(JsonReader reader, String name) throws IOException {
        if ("user_action_id".equals(name)) {
            actionId = reader.nextLong();
            if (hasPreset) {
                action = PepperApplication.sharedDatabase.actionDao().getById(actionId);
                if (action == null) {
                    while (reader.hasNext()) {
                        reader.skipValue();
                    }
                    return;
                }
            } else {
                action.id = actionId;
            }

        } else if ("text".equals(name)) {
            action.text = reader.nextString();

        } else if ("uri".equals(name)) {
            action.uri = reader.nextString();

        } else if ("image".equals(name)) {
            reader.beginObject();

            while (reader.hasNext()) {
                String innerName = reader.nextName();
                if ("uri".equals(innerName)) {
                    String imageUrl = reader.nextString();
                    // Relative image URIs get the "http:" prefix; values already starting with
                    // "http:" or "https:" are kept unchanged.
                    action.imageUri = imageUrl.startsWith("http:") || imageUrl.startsWith("https:") ? imageUrl :
                            CommonHelpers.concatTwo("http:", imageUrl);
                } else {
                    reader.skipValue();
                }
            }

            reader.endObject();

        } else if ("updated".equals(name)) {
            // Seconds become milliseconds, so 60 becomes 60000, and latestUpdate keeps the largest
            // value seen.
            action.updated = reader.nextLong() * 1000;
            latestUpdate = Math.max(latestUpdate, action.updated);

        } else if ("type".equals(name)) {
            final Action action = this.action;
            // typeId stays -1 when the type object has no "user_action_type_id";
            // forceGenericDisplay is set directly on the current action.
            long typeId = -1l;
            reader.beginObject();

            while (reader.hasNext()) {
                String innerName = reader.nextName();
                if ("user_action_type_id".equals(innerName)) {
                    typeId = reader.nextLong();
                } else if ("force_generic_display".equals(innerName)) {
                    this.action.forceGenericDisplay = reader.nextBoolean();
                } else {
                    reader.skipValue();
                }
            }

            reader.endObject();
            action.typeId = typeId;

        } else if ("thread".equals(name)) {
            if (threadParser == null) {
                if (userParser == null) {
                    userParser = new UserProfileParser(context, feed, true, false);
                }
                threadParser = new ThreadParser(context, feed, userParser,
                        true, false, true);
            }

            // The shared thread parser is pointed at threadIds and given the current sequence and
            // a zero item count before each nested thread. Its threadId after parsing becomes the
            // action's thread id, and that id is added to threadIds only once.
            threadParser.trackedIds = threadIds;
            threadParser.sequence = sequence;
            threadParser.itemCount = 0;
            threadParser.parseDataObject(reader);

            long threadId = threadParser.threadId;
            if (!threadIds.contains(threadId)) {
                threadIds.add(threadId);
            }
            action.threadId = threadId;

        } else if ("comment".equals(name)) {
            final Action action = this.action;
            long commentId = -1l;
            reader.beginObject();

            // Only "comment_id" is read. After it, the remaining fields are skipped and the loop
            // ends, so endObject closes the comment object. commentId stays -1 when the key is
            // absent.
            while (reader.hasNext()) {
                String innerName = reader.nextName();
                if ("comment_id".equals(innerName)) {
                    commentId = reader.nextLong();
                    while (reader.hasNext()) {
                        reader.skipValue();
                    }
                    break;
                } else {
                    reader.skipValue();
                }
            }

            reader.endObject();
            action.commentId = commentId;

        } else {
            reader.skipValue();
        }
    }

    @Override
    public void commit() {
        // action is null only when the preset lookup found no record, and then nothing reaches the
        // feed.
        if (action == null) {
            return;
        }

        action.syncDate = sequence;
        feed.addComment(action, false);
    }

    @Override
    public void reset() {
        // The next object starts from a new Action, so neither a loaded record nor a committed one
        // is written over.
        action = new Action();
        actionId = -1l;
    }
}
