/*
 * Parses activity objects from a paginated feed into Thread records and passes each finished one
 * to the feed. In normal mode, fields fill a fresh Thread. With hasPreset set, the activity id
 * loads the stored record instead, and the object is dropped when no record exists or its creation
 * time differs. Nested thread, badge and destination objects go to sub-parsers that are built on
 * first use, and their returned ids or hash are stored on the activity. commit removes the
 * committed id from pendingIds, and onObjectEnd moves any ids still pending to the feed.
 */
package app.api.parser;

import android.content.Context;
import android.util.JsonReader;

import app.api.parser.base.PaginatedParser;
import app.criteria.model.Thread;

import com.pelnono.apps.android.app.PepperApplication;

import java.io.IOException;
import java.util.ArrayList;

public class ActivityParser2 extends PaginatedParser {
    public final ArrayList<Long> pendingIds;
    public Thread activity;
    public UserProfileParser userParser;
    public ThreadParser threadParser;
    public DestinationParser destinationParser;
    public BadgeParser3 badgeParser;
    /**
     * Stays -1 until an "activity_id" field is read, and reset sets it back to -1.
     */
    public long activityId = -1l;
    public boolean hasPreset = false;
    /**
     * latestTime is the newest created time, in milliseconds, seen since the last onReset.
     * hasBadge turns true once a parsed badge id has no stored row, and it is never cleared here.
     */
    public long latestTime = 0;
    public boolean hasBadge = false;

    public ActivityParser2(Context context, FeedData feed,
                           ArrayList<Long> pendingIds) {
        super(context, feed);
        this.pendingIds = pendingIds;
        activity = new Thread();
    }

    @Override
    public void onObjectEnd() {
        // Ids still in pendingIds here were not removed by any commit, so they are appended to the
        // feed's pending list.
        if (pendingIds != null && !pendingIds.isEmpty()) {
            if (feed.pendingIds == null) {
                feed.pendingIds = new ArrayList<>();
            }
            feed.pendingIds.addAll(pendingIds);
        }
    }

    @Override
    public void reset() {
        activity = new Thread();
        activityId = -1l;
    }

    @Override
    public void onReset() {
        itemCount = 0;
        latestTime = 0;
    }

    @Override
    public void parseField(final JsonReader reader, final String name) throws IOException {
        if ("activity_id".equals(name)) {
            activityId = reader.nextLong();
            // In preset mode, the stored record replaces the working Thread. If none exists,
            // activity stays null and the object's remaining fields are skipped, so commit adds
            // nothing.
            if (hasPreset) {
                activity = PepperApplication.sharedDatabase.activitiesDao().findById(activityId);
                if (activity == null) {
                    while (reader.hasNext()) {
                        reader.skipValue();
                    }
                    return;
                }
            } else {
                activity.id = activityId;
            }

        } else if ("activity_type_id".equals(name)) {
            activity.typeId = reader.nextLong();

        } else if ("display_type".equals(name)) {
            activity.displayType = reader.nextString();

        } else if ("created".equals(name)) {
            // Seconds are turned into milliseconds: 120 becomes 120000.
            final long createdAt = reader.nextLong() * 1000;
            if (hasPreset) {
                // A preset record whose stored time differs from the incoming time is discarded.
                // activity is set to null and the remaining fields are skipped, so commit returns
                // early.
                if (activity.created != createdAt) {
                    activity = null;
                    while (reader.hasNext()) {
                        reader.skipValue();
                    }
                    return;
                }
                activity.created = createdAt;
                latestTime = Math.max(latestTime, createdAt);
            } else {
                activity.created = createdAt;
                latestTime = Math.max(latestTime, createdAt);
            }

        } else if ("read".equals(name)) {
            activity.read = reader.nextBoolean();

        } else if ("icon".equals(name)) {
            activity.icon = reader.nextString();

        } else if ("display_information".equals(name)) {
            reader.beginObject();

            while (reader.hasNext()) {
                final String innerName = reader.nextName();

                if ("line1".equals(innerName)) {
                    activity.line1 = reader.nextString();

                } else if ("line2".equals(innerName)) {
                    activity.line2 = reader.nextString();

                } else if ("line3".equals(innerName)) {
                    activity.line3 = reader.nextString();

                } else if ("thread".equals(innerName)) {
                    // @nested Thread

                    if (threadParser == null) {
                        // The user parser is built first because the ThreadParser constructor
                        // takes it.
                        if (userParser == null) {
                            userParser = new UserProfileParser(context, feed, true, false);
                        }
                        threadParser = new ThreadParser(context, feed, userParser, true, false, true);
                    }

                    activity.threadId = threadParser.parseThread(reader, sequence);

                } else if ("badge".equals(innerName)) {
                    // @nested Badge
                    if (badgeParser == null) {
                        badgeParser = new BadgeParser3(feed);
                    }

                    final long badgeId = badgeParser.parseBadge(reader, sequence);
                    activity.badgeId = badgeId;

                    // Once hasBadge is true, the count query is not run again. A badge id of -1
                    // never runs it.
                    if (!hasBadge && badgeId > -1) {
                        hasBadge = PepperApplication.sharedDatabase.badgeDao().countById(badgeId) < 1;
                    }

                } else {
                    reader.skipValue();
                }
            }

            reader.endObject();

        } else if ("destination".equals(name)) {
            // @nested Destination

            if (destinationParser == null) {
                destinationParser = new DestinationParser(context, feed, null);
            }

            activity.destinationHash = destinationParser.parseDestination(reader, sequence);

        } else {
            reader.skipValue();
        }
    }

    @Override
    public void commit() {
        if (activity == null) {
            return;
        }

        activity.syncDate = sequence;
        feed.addDeal(activity, false);

        // A fresh Thread is created so the next object's fields go into a new record, not into the
        // one just committed.
        activity = new Thread();
        if (pendingIds != null) {
            pendingIds.remove(activityId);
        }
    }
}
