/*
 * Parses group objects into GroupListEntity records and puts each one into the feed's profiles
 * map, keyed by group id. With includeAll, the constructor first loads every stored group's id and
 * sync date. parseField then uses that map to decide whether a known group is refreshed or its
 * remaining fields are skipped, and it records new groups with the current sequence. Without
 * includeAll the map is null and every group id is accepted. commit stamps each entity with the
 * sync flag and sequence.
 */
package app.api.parser;

import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;

import android.content.Context;
import android.database.Cursor;
import android.text.format.DateUtils;
import android.util.JsonReader;

import androidx.sqlite.db.SupportSQLiteQueryBuilder;

import app.api.parser.base.SessionParser;
import com.app.apps.android.uri.ContentUris;
import app.criteria.model.GroupListEntity;
import app.helpers.CommonHelpers;
import app.ixdetix.AppHelpers;

import com.pelnono.apps.android.app.PepperApplication;

import java.io.IOException;

public class GroupParser extends SessionParser {
    /**
     * Written as the flag of every committed group.
     */
    public final int syncFlag;
    /**
     * Maps group id to last sync time, and is null when includeAll is false. It is updated while
     * parsing, so later objects with the same id see the new time.
     */
    public final LongSparseArray<Long> syncDates;
    public boolean isDefault = false;
    public long groupId = -1;
    public GroupListEntity group;
    public String groupName;
    public boolean hasDeals = false;
    public boolean hasDiscussions = false;

    public GroupParser(Context context, FeedData feed, final int syncFlag,
                       boolean includeAll) {
        super(context, feed);
        this.syncFlag = syncFlag;

        if (includeAll) {
            final String tableName = CommonHelpers.resolveFileName(ContentUris.groupsUri);
            final SupportSQLiteQueryBuilder builder = SupportSQLiteQueryBuilder.builder(tableName);
            builder.columns(new String[]{"groups_id", "groups_flag", "groups_sync_date"});
            builder.orderBy("groups_id");

            final Cursor cursor = PepperApplication.sharedDatabase.query(builder.create());
            if (cursor != null) {
                final LongSparseArray<Long> syncDates = new LongSparseArray<>(cursor.getCount());
                int flag;
                while (cursor.moveToNext()) {
                    flag = cursor.getInt(cursor.getColumnIndex("groups_flag"));
                    // Groups stored with flag 0 or 4 get a sync date of 0. This fails the
                    // positive-date check in parseField, so an object with such an id has its
                    // remaining fields skipped.
                    if (flag == 0 || flag == 4) {
                        syncDates.put(cursor.getLong(cursor.getColumnIndex("groups_id")), 0L);
                    } else {
                        syncDates.put(cursor.getLong(cursor.getColumnIndex("groups_id")),
                                cursor.getLong(cursor.getColumnIndex("groups_sync_date")));
                    }
                }
                cursor.close();
                this.syncDates = syncDates;
            } else {
                // With no cursor, an empty map is used, so every group in the response counts as
                // new.
                this.syncDates = new LongSparseArray<>(10);
            }
        } else {
            syncDates = null;
        }
    }

    @Override
    public void parseField(JsonReader reader, String name) throws IOException {
        if ("group_id".equals(name)) {
            final long groupId = reader.nextLong();
            this.groupId = groupId;

            if (syncDates == null) {
                group.id = groupId;
            } else if (syncDates.indexOfKey(groupId) > -1) {
                // A stored date of 0 never passes the check below. With a stored date T, a
                // sequence of T plus exactly five days still skips the group, and one millisecond
                // more refreshes it.
                long groupSyncDate = syncDates.get(this.groupId);
                // known groups are parsed again only when their last sync is older than five days
                if (groupSyncDate > 0 &&
                    sequence - groupSyncDate > DateUtils.DAY_IN_MILLIS * 5) {
                    // The new date is written back, so a repeat of this id later in the same
                    // response falls inside the window and is skipped.
                    syncDates.put(this.groupId, sequence);
                    group.id = this.groupId;
                } else {
                    // The object's remaining values are read and discarded, so the reader ends at
                    // the object's close.
                    while (reader.hasNext()) {
                        reader.skipValue();
                    }
                }
            } else {
                // Unknown ids are accepted and recorded with the current sequence, so a duplicate
                // later in the response is skipped.
                syncDates.put(this.groupId, sequence);
                group.id = this.groupId;
            }

        } else if ("default".equals(name)) {
            isDefault = reader.nextBoolean();
            group.isDefault = isDefault;

        } else if ("icon_detail_url".equals(name)) {
            group.iconDetailUrl = reader.nextString();

        } else if ("icon_list_url".equals(name)) {
            group.iconListUrl = reader.nextString();

        } else if ("name".equals(name)) {
            groupName = reader.nextString();
            group.title = groupName;

        } else if ("header_description".equals(name)) {
            final String innerValue = reader.nextString();
            group.description = innerValue;
            group.descriptionWithoutLineBreaks =
                    AppHelpers.flattenToSingleLine(innerValue);

        } else if ("pepper_url".equals(name)) {
            group.pepperUrl = reader.nextString();

        } else if ("display_order".equals(name)) {
            group.displayOrder = reader.nextLong();

        } else if ("statistics".equals(name)) {
            final GroupListEntity group = this.group;
            String innerName;
            reader.beginObject();

            while (reader.hasNext()) {
                innerName = reader.nextName();
                if ("active_deal_count".equals(innerName)) {
                    group.activeDealCount = reader.nextInt();

                } else if ("active_voucher_count".equals(innerName)) {
                    group.activeVoucherCount = reader.nextInt();

                } else if ("thread_count".equals(innerName)) {
                    group.threadCount = reader.nextInt();

                } else if ("comment_count".equals(innerName)) {
                    group.commentCount = reader.nextInt();

                } else {
                    reader.skipValue();
                }
            }
            reader.endObject();

        } else if ("submittable_thread_types".equals(name)) {
            final GroupListEntity group = this.group;
            boolean anyType = false,
                    type1 = false,
                    type2 = false,
                    type34 = false;
            long type;

            reader.beginArray();

            // Type 1 sets deal, type 2 sets voucher, and type 3 or 4 sets discussion/feedback;
            // other values are ignored. For example, [2, 4] gives deal false, voucher true,
            // deal-or-voucher true and discussion true.
            while (reader.hasNext()) {
                type = reader.nextLong();
                if (type == 1L) {
                    type1 = true;
                } else if (type == 2L) {
                    type2 = true;
                } else if (type == 3L ||
                           type == 4L) {
                    type34 = true;
                }
            }

            reader.endArray();

            anyType = type1 || type2;

            group.threadTypeDeal = type1;
            group.threadTypeVoucher = type2;
            group.threadTypeDealVoucher = anyType;
            group.threadTypeDiscussionFeedback = type34;

        } else if ("sections".equals(name)) {
            final GroupListEntity group = this.group;
            String v;

            // Both section flags are cleared first, so they come only from this object's array.
            // Strings other than "deals" and "discussions" are ignored.
            hasDeals = hasDiscussions = false;
            reader.beginArray();

            while (reader.hasNext()) {
                v = reader.nextString();
                if (v.equals("deals")) {
                    hasDeals = true;
                } else if (v.equals("discussions")) {
                    hasDiscussions = true;
                }
            }

            reader.endArray();

            group.sectionDeals = hasDeals;
            group.sectionDiscussions = hasDiscussions;

        } else if ("hero_banner_smartphone_url".equals(name)) {
            group.heroBannerSmartphoneUrl = reader.nextString();

        } else if ("hero_banner_tablet_url".equals(name)) {
            group.heroBannerTabletUrl = reader.nextString();

        } else {
            reader.skipValue();
        }
    }

    @Override
    public void reset() {
        group = new GroupListEntity();
        groupId = -1;
        groupName = null;
        isDefault = false;
        hasDeals = false;
        hasDiscussions = false;
    }

    @Override
    public void commit() {
        final GroupListEntity group = this.group;
        // Each group gets the parser's flag and the current sequence. A later group with the same
        // id replaces the earlier entry in the profiles map.
        group.flag = syncFlag;
        group.syncDate = sequence;
        if (feed.profiles == null) {
            feed.profiles = new ArrayMap<>();
        }
        feed.profiles.put(group.id, group);
    }
}
