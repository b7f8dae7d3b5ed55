/*
 * Stores group rows, deletes a single group by id and streams the groups attached to one list.
 * Writes go through a 23-column insert-or-replace adapter and a shared delete statement, each run
 * in its own transaction off the main thread. Reads join group_lists to groups, and the returned
 * Flow runs the query again whenever either table changes, building a fresh list of entities from
 * the cursor each time. The read maps columns back by name, so column names in the insert, the
 * join and the cursor lookups must stay identical.
 */
package app.database.dao;

import androidx.room.util.DBUtil;
import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomSQLiteQuery;
import androidx.room.CoroutinesRoom;
import androidx.room.util.CursorUtil;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;

import app.criteria.model.GroupListEntity;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlinx.coroutines.flow.Flow;

/**
 * Implementation of [ThreadQueryDao] for a group.
 */
public final class GroupDao implements ThreadQueryDao {
    /**
     * Shared delete-by-id statement with one placeholder for the group id; acquire and release
     * must be paired around each use.
     */
    public final SharedSQLiteStatement deleteGroupStatement;
    /**
     * Adapter that binds one GroupListEntity per row and inserts each element of a collection.
     */
    public final EntityInsertionAdapter<GroupListEntity> insertionAdapter;
    public final RoomDatabase database;

    public GroupDao(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        insertionAdapter = new EntityInsertionAdapter<GroupListEntity>(roomDatabase) {
            @Override
            public String createQuery() {
                // A row that collides with an existing key is replaced, not rejected. The column
                // order sets which placeholder each bind index fills. iconDetailUrl and
                // iconListUrl go to groupsicon_detail_url and groupsicon_list_url, the exact names
                // also read back in observeByHash.
                return "INSERT OR REPLACE INTO `groups` (`groups_id`,`groups_active_deal_count`,`groups_active_voucher_count`,`groups_comment_count`,`groups_description`,`groups_description_without_line_breaks`,`groups_display_order`,`groups_flag`,`groups_hero_banner_smartphone_url`,`groups_hero_banner_tablet_url`,`groupsicon_detail_url`,`groupsicon_list_url`,`groups_default`,`groups_title`,`groups_pepper_url`,`groups_section_deals`,`groups_section_discussions`,`groups_sync_date`,`groups_thread_count`,`groups_thread_type_deal`,`groups_thread_type_deal_voucher`,`groups_thread_type_discussion_feedback`,`groups_thread_type_voucher`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, GroupListEntity groupListEntity) {
                // Primitive fields are bound directly with no null checks; only the String fields
                // can be stored as NULL.
                statement.bindLong(1, groupListEntity.id);
                statement.bindLong(2, (long) groupListEntity.activeDealCount);
                statement.bindLong(3, (long) groupListEntity.activeVoucherCount);
                statement.bindLong(4, (long) groupListEntity.commentCount);
                String value = groupListEntity.description;
                if (value == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value);
                }
                value = groupListEntity.descriptionWithoutLineBreaks;
                if (value == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value);
                }
                // displayOrder and syncDate are longs and are bound without narrowing, unlike the
                // int fields, which are widened.
                statement.bindLong(7, groupListEntity.displayOrder);
                statement.bindLong(8, (long) groupListEntity.flag);
                value = groupListEntity.heroBannerSmartphoneUrl;
                if (value == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value);
                }
                value = groupListEntity.heroBannerTabletUrl;
                if (value == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value);
                }
                value = groupListEntity.iconDetailUrl;
                if (value == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, value);
                }
                value = groupListEntity.iconListUrl;
                if (value == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, value);
                }
                // Booleans are stored as integers, 1 for true and 0 for false.
                statement.bindLong(13, groupListEntity.isDefault ? 1 : 0);
                value = groupListEntity.title;
                if (value == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, value);
                }
                value = groupListEntity.pepperUrl;
                if (value == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, value);
                }
                statement.bindLong(16, groupListEntity.sectionDeals ? 1 : 0);
                statement.bindLong(17, groupListEntity.sectionDiscussions ? 1 : 0);
                statement.bindLong(18, groupListEntity.syncDate);
                statement.bindLong(19, (long) groupListEntity.threadCount);
                statement.bindLong(20, groupListEntity.threadTypeDeal ? 1 : 0);
                statement.bindLong(21, groupListEntity.threadTypeDealVoucher ? 1 : 0);
                statement.bindLong(22, groupListEntity.threadTypeDiscussionFeedback ? 1 : 0);
                statement.bindLong(23, groupListEntity.threadTypeVoucher ? 1 : 0);
            }
        };
        deleteGroupStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // Removes only the row whose groups_id equals the bound id; an id with no row
                // deletes nothing and raises no error.
                return "\n            DELETE FROM groups\n            WHERE groups_id = ?\n        ";
            }
        };
    }

    @Override
    public void deleteById(long groupId) {
        // The row count from executeUpdateDelete is discarded, so callers cannot tell whether a
        // group existed.
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.deleteGroupStatement.acquire();
        // Binds the single placeholder; each call binds its own id, since the same compiled
        // statement may be reused.
        statement.bindLong(1, groupId);
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            // endTransaction and release both sit in finally, so on failure the delete rolls back
            // and the statement is still freed.
            this.database.endTransaction();
            // Frees the shared statement for reuse
            this.deleteGroupStatement.release(statement);
        }
    }

    @Override
    public void insertAll(Collection<? extends GroupListEntity> collection) {
        this.database.assertNotSuspendingTransaction();
        this.database.assertNotMainThread();
        // The whole collection is written in one transaction, so a failure on any element rolls
        // back every row already inserted by this call.
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(collection);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public Flow<List<GroupListEntity>> observeByHash(String listId) {
        // SELECT * returns the group_lists columns as well as the groups columns, but only the
        // groups_ columns are read below. A group appears once per group_lists row that links it
        // to this list.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("\n            SELECT *\n            FROM group_lists\n            INNER JOIN groups\n            ON groups_id = group_lists_group_id\n            WHERE group_lists_list_id = ?\n       ", 1);
        // The list id is bound once here, and the same bound query is executed again for every
        // emission of the Flow.
        query.bindString(1, listId);
        // The Flow runs call() again each time the group_lists or groups table is invalidated, so
        // a change to either produces a fresh list. The false argument means the query is not
        // wrapped in a transaction.
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"group_lists", "groups"}, new Callable<List<GroupListEntity>>() {
            @Override
            public void finalize() {
                query.release();
            }

            public List<GroupListEntity> call() {
                // Each run opens a new cursor on the shared bound query; the close in finally
                // frees it even if mapping throws.
                Cursor cursor = DBUtil.query(GroupDao.this.database, query, false, null);
                try {
                    // Column positions are resolved by name once per run; a missing column throws
                    // IllegalArgumentException instead of reading the wrong field.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "groups_id");
                    int activeDealCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "groups_active_deal_count");
                    int activeVoucherCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "groups_active_voucher_count");
                    int commentCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "groups_comment_count");
                    int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "groups_description");
                    int descriptionWithoutLineBreaksIndex = CursorUtil.getColumnIndexOrThrow(cursor, "groups_description_without_line_breaks");
                    int displayOrderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "groups_display_order");
                    int flagIndex = CursorUtil.getColumnIndexOrThrow(cursor, "groups_flag");
                    int heroBannerSmartphoneUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "groups_hero_banner_smartphone_url");
                    int heroBannerTabletUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "groups_hero_banner_tablet_url");
                    int iconDetailUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "groupsicon_detail_url");
                    int iconListUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "groupsicon_list_url");
                    int defaultIndex = CursorUtil.getColumnIndexOrThrow(cursor, "groups_default");
                    int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "groups_title");
                    int pepperUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "groups_pepper_url");
                    int sectionDealsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "groups_section_deals");
                    int sectionDiscussionsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "groups_section_discussions");
                    int syncDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "groups_sync_date");
                    int threadCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "groups_thread_count");
                    int threadTypeDealIndex = CursorUtil.getColumnIndexOrThrow(cursor, "groups_thread_type_deal");
                    int threadTypeDealVoucherIndex = CursorUtil.getColumnIndexOrThrow(cursor, "groups_thread_type_deal_voucher");
                    int threadTypeDiscussionFeedbackIndex = CursorUtil.getColumnIndexOrThrow(cursor, "groups_thread_type_discussion_feedback");
                    int threadTypeVoucherIndex = CursorUtil.getColumnIndexOrThrow(cursor, "groups_thread_type_voucher");
                    // getCount() presizes the list; an empty result returns an empty list, never
                    // null.
                    List<GroupListEntity> arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        GroupListEntity groupListEntity = new GroupListEntity();
                        groupListEntity.id = cursor.getLong(idIndex);
                        groupListEntity.activeDealCount = cursor.getInt(activeDealCountIndex);
                        groupListEntity.activeVoucherCount = cursor.getInt(activeVoucherCountIndex);
                        groupListEntity.commentCount = cursor.getInt(commentCountIndex);
                        // Nullable text columns are checked with isNull first, so a NULL value
                        // maps to null.
                        if (cursor.isNull(descriptionIndex)) {
                            groupListEntity.description = null;
                        } else {
                            groupListEntity.description = cursor.getString(descriptionIndex);
                        }
                        if (cursor.isNull(descriptionWithoutLineBreaksIndex)) {
                            groupListEntity.descriptionWithoutLineBreaks = null;
                        } else {
                            groupListEntity.descriptionWithoutLineBreaks = cursor.getString(descriptionWithoutLineBreaksIndex);
                        }
                        groupListEntity.displayOrder = cursor.getLong(displayOrderIndex);
                        groupListEntity.flag = cursor.getInt(flagIndex);
                        if (cursor.isNull(heroBannerSmartphoneUrlIndex)) {
                            groupListEntity.heroBannerSmartphoneUrl = null;
                        } else {
                            groupListEntity.heroBannerSmartphoneUrl = cursor.getString(heroBannerSmartphoneUrlIndex);
                        }
                        if (cursor.isNull(heroBannerTabletUrlIndex)) {
                            groupListEntity.heroBannerTabletUrl = null;
                        } else {
                            groupListEntity.heroBannerTabletUrl = cursor.getString(heroBannerTabletUrlIndex);
                        }
                        if (cursor.isNull(iconDetailUrlIndex)) {
                            groupListEntity.iconDetailUrl = null;
                        } else {
                            groupListEntity.iconDetailUrl = cursor.getString(iconDetailUrlIndex);
                        }
                        if (cursor.isNull(iconListUrlIndex)) {
                            groupListEntity.iconListUrl = null;
                        } else {
                            groupListEntity.iconListUrl = cursor.getString(iconListUrlIndex);
                        }
                        // Integer flags become booleans, and any non-zero value means true: 0
                        // gives false, while 1 or 2 both give true. The same local is reused for
                        // several flags and set again before each use.
                        boolean enabled = true;
                        if (cursor.getInt(defaultIndex) == 0) {
                            enabled = false;
                        }
                        groupListEntity.isDefault = enabled;
                        if (cursor.isNull(titleIndex)) {
                            groupListEntity.title = null;
                        } else {
                            groupListEntity.title = cursor.getString(titleIndex);
                        }
                        if (cursor.isNull(pepperUrlIndex)) {
                            groupListEntity.pepperUrl = null;
                        } else {
                            groupListEntity.pepperUrl = cursor.getString(pepperUrlIndex);
                        }
                        if (cursor.getInt(sectionDealsIndex) != 0) {
                            enabled = true;
                        } else {
                            enabled = false;
                        }
                        groupListEntity.sectionDeals = enabled;
                        if (cursor.getInt(sectionDiscussionsIndex) != 0) {
                            enabled = true;
                        } else {
                            enabled = false;
                        }
                        groupListEntity.sectionDiscussions = enabled;
                        groupListEntity.syncDate = cursor.getLong(syncDateIndex);
                        groupListEntity.threadCount = cursor.getInt(threadCountIndex);
                        if (cursor.getInt(threadTypeDealIndex) != 0) {
                            enabled = true;
                        } else {
                            enabled = false;
                        }
                        groupListEntity.threadTypeDeal = enabled;
                        // The last three flags use the same non-zero test written inline.
                        groupListEntity.threadTypeDealVoucher = cursor.getInt(threadTypeDealVoucherIndex) != 0;
                        groupListEntity.threadTypeDiscussionFeedback = cursor.getInt(threadTypeDiscussionFeedbackIndex) != 0;
                        groupListEntity.threadTypeVoucher = cursor.getInt(threadTypeVoucherIndex) != 0;
                        arrayList.add(groupListEntity);
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                }
            }
        });
    }
}
