/*
 * Stores and reads notification rows in the android_template_notification_columns table through
 * Room, mapping each of its 18 columns to a field of TemplateNotification. The constructor
 * prepares one insert adapter and two reusable delete statements over a single RoomDatabase. The
 * lookup methods each acquire a pooled RoomSQLiteQuery, bind one string argument or NULL, walk the
 * Cursor copying each row into a new object, then close the cursor and release the query in a
 * finally block. The insert and both deletes run inside a transaction that commits only after the
 * statement succeeds. The SearchDao methods at the end forward to these methods, each to one fixed
 * target.
 */
package app.database.dao;

import androidx.room.util.DBUtil;
import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.util.CursorUtil;

import android.database.Cursor;

import app.criteria.model.TemplateNotification;

import java.util.ArrayList;
import java.util.List;


public final class TemplateNotificationDaoImpl implements TemplateNotificationDao {
    /**
     * Every query and write goes through this instance, and the adapter and both shared statements
     * below are bound to it when they are built.
     */
    public final RoomDatabase database;
    /**
     * Built once in the constructor; insert() passes each entity to it, and it fills the
     * placeholders through bind() and runs the INSERT OR REPLACE returned by createQuery().
     */
    public final EntityInsertionAdapter<TemplateNotification> insertionAdapter;
    /**
     * Reusable compiled DELETE keyed on the stack_with column; deleteByStackWith acquires it,
     * binds the key and must release it afterwards so the cached statement can be handed out again
     * on the next call.
     */
    public final SharedSQLiteStatement deleteByStackWithStatement;
    /**
     * Reusable compiled DELETE keyed on the unique_id column, with the same acquire, bind and
     * release cycle, used only by deleteByUniqueId.
     */
    public final SharedSQLiteStatement deleteByUniqueIdStatement;

    /**
     * Only builds the adapter and statements; no SQL is compiled here, since Room compiles each
     * createQuery() string when the statement is first acquired.
     */
    public TemplateNotificationDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<TemplateNotification>(database) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE makes a row that clashes with an existing one on a primary or
                // unique key replace it instead of failing, so re-inserting a notification with
                // the same key overwrites it. The 18 column names and the 18 placeholders are
                // positional: the Nth ? gets whatever bind() puts at index N, so adding or
                // reordering a column needs the same change here and in bind().
                return "INSERT OR REPLACE INTO `android_template_notification_columns` (`android_template_notification_columns_conversation_id`,`android_template_notification_columns_unique_id`,`android_template_notification_columns_android_channel`,`android_template_notification_columns_description`,`android_template_notification_columns_destination_hash`,`android_template_notification_columns_display_template`,`android_template_notification_columns_expire_at`,`android_template_notification_columns_image_url`,`android_template_notification_columns_keyword_alert_thread_id_to_mark_as_read`,`android_template_notification_columns_one_line_summary`,`android_template_notification_columns_push_message_type`,`android_template_notification_columns_send_date`,`android_template_notification_columns_stack_notification_type_caption`,`android_template_notification_columns_stack_title`,`android_template_notification_columns_stack_with`,`android_template_notification_columns_title`,`android_template_notification_columns_user_activity_to_mark_as_read`,`android_template_notification_columns_user_activity_type_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, TemplateNotification entity) {
                TemplateNotification templateNotification = entity;
                // Index 1 is conversation_id; as a primitive long it can't be null, so it needs no
                // test.
                statement.bindLong(1, templateNotification.conversationId);
                String uniqueId = templateNotification.uniqueId;
                // bindString rejects a null value, so every String field goes through this test
                // and a null field is stored as SQL NULL; the same pattern repeats for each String
                // up to index 16.
                if (uniqueId == null) {
                    statement.bindNull(2);
                } else {
                    // unique_id at index 2 is the column getByUniqueId and deleteByUniqueId match
                    // on.
                    statement.bindString(2, uniqueId);
                }
                String androidChannel = templateNotification.androidChannel;
                if (androidChannel == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, androidChannel);
                }
                String description = templateNotification.description;
                if (description == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, description);
                }
                String destinationHash = templateNotification.destinationHash;
                if (destinationHash == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, destinationHash);
                }
                String displayTemplate = templateNotification.displayTemplate;
                if (displayTemplate == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, displayTemplate);
                }
                // expire_at at index 7 is stored as the raw long, with no conversion or change of
                // unit here.
                statement.bindLong(7, templateNotification.expireAt);
                String imageUrl = templateNotification.imageUrl;
                if (imageUrl == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, imageUrl);
                }
                // Index 9 takes the keyword-alert thread id, the column whose name ends in
                // _to_mark_as_read.
                statement.bindLong(9, templateNotification.keywordAlertThreadIdToMarkAsRead);
                String oneLineSummary = templateNotification.oneLineSummary;
                if (oneLineSummary == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, oneLineSummary);
                }
                // push_message_type at index 11 is the column getByPushMessageType matches on.
                String pushMessageType = templateNotification.pushMessageType;
                if (pushMessageType == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, pushMessageType);
                }
                // send_date at index 12 is the value getByStackWith sorts on, largest first.
                statement.bindLong(12, templateNotification.sendDate);
                String stackNotificationTypeCaption = templateNotification.stackNotificationTypeCaption;
                if (stackNotificationTypeCaption == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, stackNotificationTypeCaption);
                }
                String stackTitle = templateNotification.stackTitle;
                if (stackTitle == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, stackTitle);
                }
                // stack_with at index 15 is the key for countByStackWith, getByStackWith and
                // deleteByStackWith; a null here stores NULL, which none of those equality lookups
                // can match later.
                String stackWith = templateNotification.stackWith;
                if (stackWith == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, stackWith);
                }
                // title at index 16 is the last String column bound.
                String title = templateNotification.title;
                if (title == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, title);
                }
                // The last two placeholders, 17 and 18, take the two long user-activity fields;
                // index 18 has to stay the final ? in the VALUES list.
                statement.bindLong(17, templateNotification.userActivityToMarkAsRead);
                statement.bindLong(18, templateNotification.userActivityTypeId);
            }
        };
        // One compiled DELETE is cached and reused across calls, as long as each caller releases
        // it after use.
        this.deleteByStackWithStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Removes every row whose stack_with equals the bound value, so one call can
                // delete a whole group of notifications.
                return "DELETE FROM android_template_notification_columns WHERE android_template_notification_columns_stack_with = ?";
            }
        };
        this.deleteByUniqueIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Removes every row whose unique_id equals the bound value; if unique_id holds
                // distinct values, that is at most one row.
                return "DELETE FROM android_template_notification_columns WHERE android_template_notification_columns_unique_id = ?";
            }
        };
    }

    /**
     * Reads every row of the table in whatever order SQLite returns them, since the query has no
     * ORDER BY; an empty table gives an empty list, not null.
     */
    @Override
    public List<TemplateNotification> getAll() {
        // Unlike the other reads, this lists each column explicitly with an alias equal to its own
        // name, so the cursor's column names match the names looked up below. The 0 passed to
        // acquire is the number of placeholders, since nothing is bound.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT `android_template_notification_columns`.`android_template_notification_columns_conversation_id` AS `android_template_notification_columns_conversation_id`, `android_template_notification_columns`.`android_template_notification_columns_unique_id` AS `android_template_notification_columns_unique_id`, `android_template_notification_columns`.`android_template_notification_columns_android_channel` AS `android_template_notification_columns_android_channel`, `android_template_notification_columns`.`android_template_notification_columns_description` AS `android_template_notification_columns_description`, `android_template_notification_columns`.`android_template_notification_columns_destination_hash` AS `android_template_notification_columns_destination_hash`, `android_template_notification_columns`.`android_template_notification_columns_display_template` AS `android_template_notification_columns_display_template`, `android_template_notification_columns`.`android_template_notification_columns_expire_at` AS `android_template_notification_columns_expire_at`, `android_template_notification_columns`.`android_template_notification_columns_image_url` AS `android_template_notification_columns_image_url`, `android_template_notification_columns`.`android_template_notification_columns_keyword_alert_thread_id_to_mark_as_read` AS `android_template_notification_columns_keyword_alert_thread_id_to_mark_as_read`, `android_template_notification_columns`.`android_template_notification_columns_one_line_summary` AS `android_template_notification_columns_one_line_summary`, `android_template_notification_columns`.`android_template_notification_columns_push_message_type` AS `android_template_notification_columns_push_message_type`, `android_template_notification_columns`.`android_template_notification_columns_send_date` AS `android_template_notification_columns_send_date`, `android_template_notification_columns`.`android_template_notification_columns_stack_notification_type_caption` AS `android_template_notification_columns_stack_notification_type_caption`, `android_template_notification_columns`.`android_template_notification_columns_stack_title` AS `android_template_notification_columns_stack_title`, `android_template_notification_columns`.`android_template_notification_columns_stack_with` AS `android_template_notification_columns_stack_with`, `android_template_notification_columns`.`android_template_notification_columns_title` AS `android_template_notification_columns_title`, `android_template_notification_columns`.`android_template_notification_columns_user_activity_to_mark_as_read` AS `android_template_notification_columns_user_activity_to_mark_as_read`, `android_template_notification_columns`.`android_template_notification_columns_user_activity_type_id` AS `android_template_notification_columns_user_activity_type_id` FROM android_template_notification_columns", 0);
        // Room's guard against running this blocking call from a context that inherited a
        // suspending transaction; it throws in that case before any query runs.
        this.database.assertNotSuspendingTransaction();
        // false skips copying the cursor into memory first and null means no cancellation signal,
        // so the returned cursor reads lazily and has to be closed.
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            // Column positions are looked up by name once, before the loop; a missing column
            // throws here instead of giving wrong data for every row.
            int conversationIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "android_template_notification_columns_conversation_id");
            int uniqueIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "android_template_notification_columns_unique_id");
            int androidChannelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "android_template_notification_columns_android_channel");
            int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "android_template_notification_columns_description");
            int destinationHashIndex = CursorUtil.getColumnIndexOrThrow(cursor, "android_template_notification_columns_destination_hash");
            int displayTemplateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "android_template_notification_columns_display_template");
            int expireAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "android_template_notification_columns_expire_at");
            int imageUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "android_template_notification_columns_image_url");
            int keywordAlertThreadIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "android_template_notification_columns_keyword_alert_thread_id_to_mark_as_read");
            int oneLineSummaryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "android_template_notification_columns_one_line_summary");
            int pushMessageTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "android_template_notification_columns_push_message_type");
            int sendDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "android_template_notification_columns_send_date");
            int stackNotificationTypeCaptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "android_template_notification_columns_stack_notification_type_caption");
            int stackTitleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "android_template_notification_columns_stack_title");
            int stackWithIndex = CursorUtil.getColumnIndexOrThrow(cursor, "android_template_notification_columns_stack_with");
            int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "android_template_notification_columns_title");
            int userActivityToMarkAsReadIndex = CursorUtil.getColumnIndexOrThrow(cursor, "android_template_notification_columns_user_activity_to_mark_as_read");
            int userActivityTypeIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "android_template_notification_columns_user_activity_type_id");
            // Presized to the row count so the list doesn't grow while filling; zero rows gives an
            // empty list.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits each row once and stops
            // after the last; with no rows the body never runs.
            while (cursor.moveToNext()) {
                TemplateNotification templateNotification = new TemplateNotification();
                // Long columns go straight into the primitive fields; only String columns are
                // tested with isNull, so a SQL NULL becomes a Java null instead of going through
                // getString.
                templateNotification.conversationId = cursor.getLong(conversationIdIndex);
                if (cursor.isNull(uniqueIdIndex)) {
                    templateNotification.uniqueId = null;
                } else {
                    templateNotification.uniqueId = cursor.getString(uniqueIdIndex);
                }
                if (cursor.isNull(androidChannelIndex)) {
                    templateNotification.androidChannel = null;
                } else {
                    templateNotification.androidChannel = cursor.getString(androidChannelIndex);
                }
                if (cursor.isNull(descriptionIndex)) {
                    templateNotification.description = null;
                } else {
                    templateNotification.description = cursor.getString(descriptionIndex);
                }
                if (cursor.isNull(destinationHashIndex)) {
                    templateNotification.destinationHash = null;
                } else {
                    templateNotification.destinationHash = cursor.getString(destinationHashIndex);
                }
                if (cursor.isNull(displayTemplateIndex)) {
                    templateNotification.displayTemplate = null;
                } else {
                    templateNotification.displayTemplate = cursor.getString(displayTemplateIndex);
                }
                // expire_at, the keyword thread id, send_date and the two user-activity fields are
                // the non-String columns, each read with getLong and no null test.
                templateNotification.expireAt = cursor.getLong(expireAtIndex);
                if (cursor.isNull(imageUrlIndex)) {
                    templateNotification.imageUrl = null;
                } else {
                    templateNotification.imageUrl = cursor.getString(imageUrlIndex);
                }
                templateNotification.keywordAlertThreadIdToMarkAsRead = cursor.getLong(keywordAlertThreadIdIndex);
                if (cursor.isNull(oneLineSummaryIndex)) {
                    templateNotification.oneLineSummary = null;
                } else {
                    templateNotification.oneLineSummary = cursor.getString(oneLineSummaryIndex);
                }
                if (cursor.isNull(pushMessageTypeIndex)) {
                    templateNotification.pushMessageType = null;
                } else {
                    templateNotification.pushMessageType = cursor.getString(pushMessageTypeIndex);
                }
                templateNotification.sendDate = cursor.getLong(sendDateIndex);
                if (cursor.isNull(stackNotificationTypeCaptionIndex)) {
                    templateNotification.stackNotificationTypeCaption = null;
                } else {
                    templateNotification.stackNotificationTypeCaption = cursor.getString(stackNotificationTypeCaptionIndex);
                }
                if (cursor.isNull(stackTitleIndex)) {
                    templateNotification.stackTitle = null;
                } else {
                    templateNotification.stackTitle = cursor.getString(stackTitleIndex);
                }
                if (cursor.isNull(stackWithIndex)) {
                    templateNotification.stackWith = null;
                } else {
                    templateNotification.stackWith = cursor.getString(stackWithIndex);
                }
                if (cursor.isNull(titleIndex)) {
                    templateNotification.title = null;
                } else {
                    templateNotification.title = cursor.getString(titleIndex);
                }
                templateNotification.userActivityToMarkAsRead = cursor.getLong(userActivityToMarkAsReadIndex);
                templateNotification.userActivityTypeId = cursor.getLong(userActivityTypeIdIndex);
                // Each row becomes a new object, so changing one returned item doesn't affect
                // another.
                arrayList.add(templateNotification);
            }
            // Returning from inside try still runs the finally block before control reaches the
            // caller.
            return arrayList;
        } finally {
            // The cursor is closed and query.release() is called even when reading a row throws.
            cursor.close();
            query.release();
        }
    }

    /**
     * Counts rows whose stack_with equals the argument. A null argument binds NULL, and because
     * NULL = NULL is not true in SQL, the count is 0 even when rows hold a NULL stack_with.
     */
    @Override
    public int countByStackWith(String stackWith) {
        // The 1 passed to acquire is the number of ? placeholders; index 1 below fills that single
        // slot.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM android_template_notification_columns WHERE android_template_notification_columns_stack_with = ?", 1);
        if (stackWith == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, stackWith);
        }
        // Same suspending-transaction guard as in getAll, checked after binding and before the
        // query runs.
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            // COUNT(*) yields one row even when nothing matches, so the 0 fallback only covers an
            // empty cursor; with three matching rows getInt(0) returns 3.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Returns every row whose push_message_type equals the argument, in no set order; a null
     * argument or no match gives an empty list.
     */
    @Override
    public List<TemplateNotification> getByPushMessageType(String pushMessageType) {
        // SELECT * relies on the table's own column names, and the by-name lookups below match
        // them as long as the table keeps those names.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM android_template_notification_columns WHERE android_template_notification_columns_push_message_type = ?", 1);
        if (pushMessageType == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, pushMessageType);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            // Same by-name column lookup as in getAll, done once per call before reading any row.
            int conversationIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "android_template_notification_columns_conversation_id");
            int uniqueIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "android_template_notification_columns_unique_id");
            int androidChannelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "android_template_notification_columns_android_channel");
            int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "android_template_notification_columns_description");
            int destinationHashIndex = CursorUtil.getColumnIndexOrThrow(cursor, "android_template_notification_columns_destination_hash");
            int displayTemplateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "android_template_notification_columns_display_template");
            int expireAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "android_template_notification_columns_expire_at");
            int imageUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "android_template_notification_columns_image_url");
            int keywordAlertThreadIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "android_template_notification_columns_keyword_alert_thread_id_to_mark_as_read");
            int oneLineSummaryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "android_template_notification_columns_one_line_summary");
            int pushMessageTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "android_template_notification_columns_push_message_type");
            int sendDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "android_template_notification_columns_send_date");
            int stackNotificationTypeCaptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "android_template_notification_columns_stack_notification_type_caption");
            int stackTitleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "android_template_notification_columns_stack_title");
            int stackWithIndex = CursorUtil.getColumnIndexOrThrow(cursor, "android_template_notification_columns_stack_with");
            int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "android_template_notification_columns_title");
            int userActivityToMarkAsReadIndex = CursorUtil.getColumnIndexOrThrow(cursor, "android_template_notification_columns_user_activity_to_mark_as_read");
            int userActivityTypeIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "android_template_notification_columns_user_activity_type_id");
            // From here the row mapping matches getAll: NULL strings become null and long columns
            // are read directly.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                TemplateNotification templateNotification = new TemplateNotification();
                templateNotification.conversationId = cursor.getLong(conversationIdIndex);
                if (cursor.isNull(uniqueIdIndex)) {
                    templateNotification.uniqueId = null;
                } else {
                    templateNotification.uniqueId = cursor.getString(uniqueIdIndex);
                }
                if (cursor.isNull(androidChannelIndex)) {
                    templateNotification.androidChannel = null;
                } else {
                    templateNotification.androidChannel = cursor.getString(androidChannelIndex);
                }
                if (cursor.isNull(descriptionIndex)) {
                    templateNotification.description = null;
                } else {
                    templateNotification.description = cursor.getString(descriptionIndex);
                }
                if (cursor.isNull(destinationHashIndex)) {
                    templateNotification.destinationHash = null;
                } else {
                    templateNotification.destinationHash = cursor.getString(destinationHashIndex);
                }
                if (cursor.isNull(displayTemplateIndex)) {
                    templateNotification.displayTemplate = null;
                } else {
                    templateNotification.displayTemplate = cursor.getString(displayTemplateIndex);
                }
                templateNotification.expireAt = cursor.getLong(expireAtIndex);
                if (cursor.isNull(imageUrlIndex)) {
                    templateNotification.imageUrl = null;
                } else {
                    templateNotification.imageUrl = cursor.getString(imageUrlIndex);
                }
                templateNotification.keywordAlertThreadIdToMarkAsRead = cursor.getLong(keywordAlertThreadIdIndex);
                if (cursor.isNull(oneLineSummaryIndex)) {
                    templateNotification.oneLineSummary = null;
                } else {
                    templateNotification.oneLineSummary = cursor.getString(oneLineSummaryIndex);
                }
                if (cursor.isNull(pushMessageTypeIndex)) {
                    templateNotification.pushMessageType = null;
                } else {
                    templateNotification.pushMessageType = cursor.getString(pushMessageTypeIndex);
                }
                templateNotification.sendDate = cursor.getLong(sendDateIndex);
                if (cursor.isNull(stackNotificationTypeCaptionIndex)) {
                    templateNotification.stackNotificationTypeCaption = null;
                } else {
                    templateNotification.stackNotificationTypeCaption = cursor.getString(stackNotificationTypeCaptionIndex);
                }
                if (cursor.isNull(stackTitleIndex)) {
                    templateNotification.stackTitle = null;
                } else {
                    templateNotification.stackTitle = cursor.getString(stackTitleIndex);
                }
                if (cursor.isNull(stackWithIndex)) {
                    templateNotification.stackWith = null;
                } else {
                    templateNotification.stackWith = cursor.getString(stackWithIndex);
                }
                if (cursor.isNull(titleIndex)) {
                    templateNotification.title = null;
                } else {
                    templateNotification.title = cursor.getString(titleIndex);
                }
                templateNotification.userActivityToMarkAsRead = cursor.getLong(userActivityToMarkAsReadIndex);
                templateNotification.userActivityTypeId = cursor.getLong(userActivityTypeIdIndex);
                arrayList.add(templateNotification);
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Returns the first row whose unique_id equals the argument, or null when none matches or the
     * argument is null.
     */
    @Override
    public TemplateNotification getByUniqueId(String uniqueId) {
        // Declared outside try so both branches of the moveToFirst test assign it before the
        // single return.
        TemplateNotification templateNotification;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM android_template_notification_columns WHERE android_template_notification_columns_unique_id = ?", 1);
        // A null id binds NULL, which no row can equal, so the method then returns null.
        if (uniqueId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, uniqueId);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            // Column indexes are resolved even when the cursor turns out empty, so a missing
            // column throws before the empty case is reached.
            int conversationIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "android_template_notification_columns_conversation_id");
            int uniqueIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "android_template_notification_columns_unique_id");
            int androidChannelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "android_template_notification_columns_android_channel");
            int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "android_template_notification_columns_description");
            int destinationHashIndex = CursorUtil.getColumnIndexOrThrow(cursor, "android_template_notification_columns_destination_hash");
            int displayTemplateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "android_template_notification_columns_display_template");
            int expireAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "android_template_notification_columns_expire_at");
            int imageUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "android_template_notification_columns_image_url");
            int keywordAlertThreadIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "android_template_notification_columns_keyword_alert_thread_id_to_mark_as_read");
            int oneLineSummaryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "android_template_notification_columns_one_line_summary");
            int pushMessageTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "android_template_notification_columns_push_message_type");
            int sendDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "android_template_notification_columns_send_date");
            int stackNotificationTypeCaptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "android_template_notification_columns_stack_notification_type_caption");
            int stackTitleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "android_template_notification_columns_stack_title");
            int stackWithIndex = CursorUtil.getColumnIndexOrThrow(cursor, "android_template_notification_columns_stack_with");
            int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "android_template_notification_columns_title");
            int userActivityToMarkAsReadIndex = CursorUtil.getColumnIndexOrThrow(cursor, "android_template_notification_columns_user_activity_to_mark_as_read");
            int userActivityTypeIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "android_template_notification_columns_user_activity_type_id");
            // Only the first row is read; if several rows share the id, which one comes first is
            // up to SQLite, because the query has no ORDER BY.
            if (cursor.moveToFirst()) {
                templateNotification = new TemplateNotification();
                templateNotification.conversationId = cursor.getLong(conversationIdIndex);
                if (cursor.isNull(uniqueIdIndex)) {
                    templateNotification.uniqueId = null;
                } else {
                    templateNotification.uniqueId = cursor.getString(uniqueIdIndex);
                }
                if (cursor.isNull(androidChannelIndex)) {
                    templateNotification.androidChannel = null;
                } else {
                    templateNotification.androidChannel = cursor.getString(androidChannelIndex);
                }
                if (cursor.isNull(descriptionIndex)) {
                    templateNotification.description = null;
                } else {
                    templateNotification.description = cursor.getString(descriptionIndex);
                }
                if (cursor.isNull(destinationHashIndex)) {
                    templateNotification.destinationHash = null;
                } else {
                    templateNotification.destinationHash = cursor.getString(destinationHashIndex);
                }
                if (cursor.isNull(displayTemplateIndex)) {
                    templateNotification.displayTemplate = null;
                } else {
                    templateNotification.displayTemplate = cursor.getString(displayTemplateIndex);
                }
                templateNotification.expireAt = cursor.getLong(expireAtIndex);
                if (cursor.isNull(imageUrlIndex)) {
                    templateNotification.imageUrl = null;
                } else {
                    templateNotification.imageUrl = cursor.getString(imageUrlIndex);
                }
                templateNotification.keywordAlertThreadIdToMarkAsRead = cursor.getLong(keywordAlertThreadIdIndex);
                if (cursor.isNull(oneLineSummaryIndex)) {
                    templateNotification.oneLineSummary = null;
                } else {
                    templateNotification.oneLineSummary = cursor.getString(oneLineSummaryIndex);
                }
                if (cursor.isNull(pushMessageTypeIndex)) {
                    templateNotification.pushMessageType = null;
                } else {
                    templateNotification.pushMessageType = cursor.getString(pushMessageTypeIndex);
                }
                templateNotification.sendDate = cursor.getLong(sendDateIndex);
                if (cursor.isNull(stackNotificationTypeCaptionIndex)) {
                    templateNotification.stackNotificationTypeCaption = null;
                } else {
                    templateNotification.stackNotificationTypeCaption = cursor.getString(stackNotificationTypeCaptionIndex);
                }
                if (cursor.isNull(stackTitleIndex)) {
                    templateNotification.stackTitle = null;
                } else {
                    templateNotification.stackTitle = cursor.getString(stackTitleIndex);
                }
                if (cursor.isNull(stackWithIndex)) {
                    templateNotification.stackWith = null;
                } else {
                    templateNotification.stackWith = cursor.getString(stackWithIndex);
                }
                if (cursor.isNull(titleIndex)) {
                    templateNotification.title = null;
                } else {
                    templateNotification.title = cursor.getString(titleIndex);
                }
                templateNotification.userActivityToMarkAsRead = cursor.getLong(userActivityToMarkAsReadIndex);
                templateNotification.userActivityTypeId = cursor.getLong(userActivityTypeIdIndex);
            } else {
                // No matching row: callers get null, not an empty object, and have to test for it.
                templateNotification = null;
            }
            return templateNotification;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Returns all rows of one stack, newest first; a null stack or no match gives an empty list.
     */
    @Override
    public List<TemplateNotification> getByStackWith(String stackWith) {
        // ORDER BY send_date DESC puts the largest send date first; rows with send dates 100, 300
        // and 200 come back as 300, 200, 100.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM android_template_notification_columns WHERE android_template_notification_columns_stack_with = ? ORDER BY android_template_notification_columns_send_date DESC", 1);
        // A null stack binds NULL and so matches no row, even rows stored with a NULL stack_with.
        if (stackWith == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, stackWith);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            int conversationIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "android_template_notification_columns_conversation_id");
            int uniqueIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "android_template_notification_columns_unique_id");
            int androidChannelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "android_template_notification_columns_android_channel");
            int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "android_template_notification_columns_description");
            int destinationHashIndex = CursorUtil.getColumnIndexOrThrow(cursor, "android_template_notification_columns_destination_hash");
            int displayTemplateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "android_template_notification_columns_display_template");
            int expireAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "android_template_notification_columns_expire_at");
            int imageUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "android_template_notification_columns_image_url");
            int keywordAlertThreadIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "android_template_notification_columns_keyword_alert_thread_id_to_mark_as_read");
            int oneLineSummaryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "android_template_notification_columns_one_line_summary");
            int pushMessageTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "android_template_notification_columns_push_message_type");
            int sendDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "android_template_notification_columns_send_date");
            int stackNotificationTypeCaptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "android_template_notification_columns_stack_notification_type_caption");
            int stackTitleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "android_template_notification_columns_stack_title");
            int stackWithIndex = CursorUtil.getColumnIndexOrThrow(cursor, "android_template_notification_columns_stack_with");
            int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "android_template_notification_columns_title");
            int userActivityToMarkAsReadIndex = CursorUtil.getColumnIndexOrThrow(cursor, "android_template_notification_columns_user_activity_to_mark_as_read");
            int userActivityTypeIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "android_template_notification_columns_user_activity_type_id");
            ArrayList arrayList = new ArrayList(cursor.getCount());
            // The list keeps the cursor's order, so the descending sort from the SQL carries into
            // the result.
            while (cursor.moveToNext()) {
                TemplateNotification templateNotification = new TemplateNotification();
                templateNotification.conversationId = cursor.getLong(conversationIdIndex);
                if (cursor.isNull(uniqueIdIndex)) {
                    templateNotification.uniqueId = null;
                } else {
                    templateNotification.uniqueId = cursor.getString(uniqueIdIndex);
                }
                if (cursor.isNull(androidChannelIndex)) {
                    templateNotification.androidChannel = null;
                } else {
                    templateNotification.androidChannel = cursor.getString(androidChannelIndex);
                }
                if (cursor.isNull(descriptionIndex)) {
                    templateNotification.description = null;
                } else {
                    templateNotification.description = cursor.getString(descriptionIndex);
                }
                if (cursor.isNull(destinationHashIndex)) {
                    templateNotification.destinationHash = null;
                } else {
                    templateNotification.destinationHash = cursor.getString(destinationHashIndex);
                }
                if (cursor.isNull(displayTemplateIndex)) {
                    templateNotification.displayTemplate = null;
                } else {
                    templateNotification.displayTemplate = cursor.getString(displayTemplateIndex);
                }
                templateNotification.expireAt = cursor.getLong(expireAtIndex);
                if (cursor.isNull(imageUrlIndex)) {
                    templateNotification.imageUrl = null;
                } else {
                    templateNotification.imageUrl = cursor.getString(imageUrlIndex);
                }
                templateNotification.keywordAlertThreadIdToMarkAsRead = cursor.getLong(keywordAlertThreadIdIndex);
                if (cursor.isNull(oneLineSummaryIndex)) {
                    templateNotification.oneLineSummary = null;
                } else {
                    templateNotification.oneLineSummary = cursor.getString(oneLineSummaryIndex);
                }
                if (cursor.isNull(pushMessageTypeIndex)) {
                    templateNotification.pushMessageType = null;
                } else {
                    templateNotification.pushMessageType = cursor.getString(pushMessageTypeIndex);
                }
                templateNotification.sendDate = cursor.getLong(sendDateIndex);
                if (cursor.isNull(stackNotificationTypeCaptionIndex)) {
                    templateNotification.stackNotificationTypeCaption = null;
                } else {
                    templateNotification.stackNotificationTypeCaption = cursor.getString(stackNotificationTypeCaptionIndex);
                }
                if (cursor.isNull(stackTitleIndex)) {
                    templateNotification.stackTitle = null;
                } else {
                    templateNotification.stackTitle = cursor.getString(stackTitleIndex);
                }
                if (cursor.isNull(stackWithIndex)) {
                    templateNotification.stackWith = null;
                } else {
                    templateNotification.stackWith = cursor.getString(stackWithIndex);
                }
                if (cursor.isNull(titleIndex)) {
                    templateNotification.title = null;
                } else {
                    templateNotification.title = cursor.getString(titleIndex);
                }
                templateNotification.userActivityToMarkAsRead = cursor.getLong(userActivityToMarkAsReadIndex);
                templateNotification.userActivityTypeId = cursor.getLong(userActivityTypeIdIndex);
                arrayList.add(templateNotification);
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Deletes every row of one stack inside its own transaction; a null argument matches no row
     * and deletes nothing.
     */
    @Override
    public void deleteByStackWith(String stackWith) {
        // The suspending-transaction check runs before the shared statement is acquired.
        this.database.assertNotSuspendingTransaction();
        // acquire hands out the cached compiled statement when no other caller holds it, or
        // compiles a new one otherwise; each acquire has to be paired with a release.
        SupportSQLiteStatement statement = this.deleteByStackWithStatement.acquire();
        if (stackWith == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, stackWith);
        }
        // Writes refuse to run on the main thread; this throws unless the database was set up to
        // allow main-thread queries.
        this.database.assertNotMainThread();
        // The transaction makes the delete all-or-nothing; begun while a caller's transaction is
        // open, it nests inside that one.
        this.database.beginTransaction();
        try {
            // executeUpdateDelete returns the number of deleted rows, which is dropped here, so
            // the caller can't tell whether anything was removed.
            statement.executeUpdateDelete();
            // Marks the transaction to commit; without this, endTransaction would roll the delete
            // back.
            this.database.setTransactionSuccessful();
        } catch (Throwable e) {
            // On failure the transaction ends without being marked successful, so the delete is
            // rolled back.
            this.database.endTransaction();
            // The statement is released on the failure path too, so a failed call doesn't leave
            // the cached statement held.
            this.deleteByStackWithStatement.release(statement);
            // The original throwable is rethrown unchanged once cleanup is done.
            throw e;
        }
        // Commits, since setTransactionSuccessful ran in the try block.
        this.database.endTransaction();
        // Hand the shared statement back so it can be reused
        this.deleteByStackWithStatement.release(statement);
    }

    /**
     * Same flow as deleteByStackWith, but keyed on unique_id and using its own shared statement.
     */
    @Override
    public void deleteByUniqueId(String uniqueId) {
        this.database.assertNotSuspendingTransaction();
        // Acquired from the unique_id statement, so it never interferes with a delete by stack
        // running through the other statement.
        SupportSQLiteStatement statement = this.deleteByUniqueIdStatement.acquire();
        if (uniqueId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, uniqueId);
        }
        // Main-thread check, as in deleteByStackWith, after binding and before the transaction
        // opens.
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            // Every row with this id is removed; an unknown id deletes nothing and doesn't throw.
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } catch (Throwable e) {
            // Rolled back and released before the rethrow, as in deleteByStackWith.
            this.database.endTransaction();
            this.deleteByUniqueIdStatement.release(statement);
            throw e;
        }
        // Commits the delete; the statement is released after the transaction ends.
        this.database.endTransaction();
        // Hand the shared statement back so it can be reused
        this.deleteByUniqueIdStatement.release(statement);
    }

    /**
     * Inserts or replaces one notification inside a transaction.
     */
    @Override
    public void insert(TemplateNotification templateNotification) {
        // Both checks run before the transaction starts, so a call from the wrong context fails
        // without touching the database.
        this.database.assertNotSuspendingTransaction();
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            // The adapter binds the entity through bind() and executes the INSERT OR REPLACE,
            // releasing its own statement afterwards.
            this.insertionAdapter.insert(templateNotification);
            // Reached only when the insert didn't throw; otherwise the finally block ends the
            // transaction uncommitted and the exception propagates.
            this.database.setTransactionSuccessful();
        } finally {
            // finally covers both paths, so the transaction opened above is always closed.
            this.database.endTransaction();
        }
    }

    // SearchDao, the name the notification code uses for this DAO: a hash or criteria is the
    // unique id or the stack that each caller passes.
    @Override
    public void deleteByHash(String criteriaHash) {
        // deleteByHash removes a whole stack: the hash is matched against stack_with, not
        // unique_id.
        deleteByStackWith(criteriaHash);
    }

    @Override
    public int countByHash(String criteriaHash) {
        // countByHash likewise counts rows whose stack_with equals the hash.
        return countByStackWith(criteriaHash);
    }

    @Override
    public List<TemplateNotification> getByHash(String criteriaHash) {
        // getByHash matches the hash against push_message_type, so its list comes back unordered,
        // unlike getByCriteria.
        return getByPushMessageType(criteriaHash);
    }

    @Override
    public TemplateNotification getFirstByHash(String criteriaHash) {
        // getFirstByHash looks the hash up as a unique_id and can return null.
        return getByUniqueId(criteriaHash);
    }

    @Override
    public List<TemplateNotification> getByCriteria(String criteria) {
        // getByCriteria treats the criteria as a stack_with value and returns that stack newest
        // first.
        return getByStackWith(criteria);
    }

    @Override
    public void deleteByCriteria(String criteria) {
        // deleteByCriteria treats the criteria as a unique_id, while deleteByHash deletes by
        // stack_with, so the two deletes key on different columns.
        deleteByUniqueId(criteria);
    }
}
