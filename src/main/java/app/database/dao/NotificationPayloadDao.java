/*
 * Persists notification payloads keyed by a string id on a Room database, each tagged with a
 * NotificationPayloadType stored as a number in the to-delete-flag column. Callers can upsert a
 * payload, retag one by id, delete one by id, delete every payload carrying a given type, or read
 * one back, which turns the stored number back into the enum. Writes run in their own transaction
 * off the main thread. The read uses a pooled query and closes its cursor.
 */
package app.database.dao;

import androidx.room.util.CursorUtil;

import android.database.Cursor;

import java.util.NoSuchElementException;

import app.data.database.model.NotificationPayloadEntity;
import app.criteria.model.NotificationPayloadType;
import app.criteria.model.NotificationPayloadTypeKt;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * DAO for notification_payload. The to_delete_flag column holds a NotificationPayloadType id: it
 * is written through getId and read back by matching the id field.
 */
public final class NotificationPayloadDao implements ViewedItemDao {
    public final RoomDatabase db;
    public final EntityInsertionAdapter<NotificationPayloadEntity> insertionAdapter;
    /**
     * Deletes every payload whose flag equals one bound type id.
     */
    public final SharedSQLiteStatement deleteByFlagStatement;
    public final SharedSQLiteStatement deleteByIdStatement;
    /**
     * Retags one payload; the new flag binds first and the id second, following the SET-then-WHERE
     * order of the SQL.
     */
    public final SharedSQLiteStatement updateDeleteFlagStatement;

    public NotificationPayloadDao(RoomDatabase roomDatabase) {
        this.db = roomDatabase;
        this.insertionAdapter = new EntityInsertionAdapter<NotificationPayloadEntity>(roomDatabase) {
            @Override
            public String createQuery() {
                // A row that collides on a unique column is overwritten, so saving an entity again
                // replaces the stored row.
                return "INSERT OR REPLACE INTO `notification_payload` (`notification_payload_notification_payload_id`,`notification_payload_notification_payload`,`notification_payload_notification_payload_to_delete_flag`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, NotificationPayloadEntity notificationPayloadEntity) {
                // Id and payload bind as SQL NULL when null; the type is converted to its numeric
                // id at position 3.
                String str = notificationPayloadEntity.id;
                if (str == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, str);
                }
                String str2 = notificationPayloadEntity.payload;
                if (str2 == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, str2);
                }
                supportSQLiteStatement.bindLong(3, NotificationPayloadTypeKt.getId(notificationPayloadEntity.type));
            }
        };
        this.deleteByIdStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "\n        DELETE FROM notification_payload\n        WHERE notification_payload_notification_payload_id=?\n    ";
            }
        };
        this.updateDeleteFlagStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "\n        UPDATE notification_payload\n        SET notification_payload_notification_payload_to_delete_flag=?\n        WHERE notification_payload_notification_payload_id=?\n    ";
            }
        };
        this.deleteByFlagStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "\n        DELETE FROM notification_payload\n        WHERE notification_payload_notification_payload_to_delete_flag=?\n    ";
            }
        };
    }

    @Override
    public void update(NotificationPayloadEntity notificationPayloadEntity) {
        this.db.assertNotSuspendingTransaction();
        this.db.assertNotMainThread();
        this.db.beginTransaction();
        try {
            // Goes through the insertion adapter, so a payload with no stored row is created
            // rather than skipped.
            this.insertionAdapter.insert(notificationPayloadEntity);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public void deleteByKey(String str) {
        this.db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.deleteByIdStatement.acquire();
        // A null key binds SQL NULL, and a comparison with NULL is never true, so
        // deleteByKey(null) removes nothing.
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        this.db.assertNotMainThread();
        this.db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } catch (Throwable th) {
            this.db.endTransaction();
            this.deleteByIdStatement.release(acquire);
            throw th;
        }
        this.db.endTransaction();
        SharedSQLiteStatement sharedSQLiteStatement = this.deleteByIdStatement;
        // unlock the shared statement if it is the cached one
        sharedSQLiteStatement.release(acquire);
    }

    @Override
    public void insert(NotificationPayloadType notificationPayloadType) {
        this.db.assertNotSuspendingTransaction();
        // This method deletes rather than inserts: every row whose flag equals this type's id is
        // removed in one statement, and the removed count is not returned.
        SupportSQLiteStatement acquire = this.deleteByFlagStatement.acquire();
        acquire.bindLong(1, NotificationPayloadTypeKt.getId(notificationPayloadType));
        this.db.assertNotMainThread();
        this.db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            SharedSQLiteStatement sharedSQLiteStatement = this.deleteByFlagStatement;
            // unlock the shared statement if it is the cached one
            sharedSQLiteStatement.release(acquire);
        }
    }

    @Override
    public void put(String str, NotificationPayloadType notificationPayloadType) {
        this.db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.updateDeleteFlagStatement.acquire();
        // Placeholder 1 takes the new flag and placeholder 2 the payload id.
        acquire.bindLong(1, NotificationPayloadTypeKt.getId(notificationPayloadType));
        if (str == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, str);
        }
        this.db.assertNotMainThread();
        this.db.beginTransaction();
        try {
            // When no payload has this id, zero rows change and no row is created.
            acquire.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            SharedSQLiteStatement sharedSQLiteStatement = this.updateDeleteFlagStatement;
            // unlock the shared statement if it is the cached one
            sharedSQLiteStatement.release(acquire);
        }
    }

    @Override
    public NotificationPayloadEntity get(String str) {
        NotificationPayloadEntity notificationPayloadEntity;
        // Pooled query with one argument slot, released in the finally block.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("\n        SELECT * FROM notification_payload\n        WHERE notification_payload_notification_payload_id=?\n    ", 1);
        // A null id binds NULL, which matches no row, so get(null) returns null.
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        this.db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.db, acquire, false, null);
        try {
            // Columns are looked up by name, so this throws if the result lacks any of them.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "notification_payload_notification_payload_id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "notification_payload_notification_payload");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "notification_payload_notification_payload_to_delete_flag");
            // Only the first row is read; when there is no row the method returns null.
            if (query.moveToFirst()) {
                String string = query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow);
                String string2 = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                // The flag is read as an int and compared against each type's id field in values()
                // order.
                int i = query.getInt(columnIndexOrThrow3);
                NotificationPayloadType[] values = NotificationPayloadType.values();
                int i2 = 0;
                // Linear scan over the first three types: if the stored flag equals the id of the
                // second value, index 0 misses, index 1 matches and the entity is built with that
                // type.
                while (true) {
                    // no type matches the stored flag
                    if (i2 >= 3) {
                        // An unknown flag makes the read fail rather than return an entity with a
                        // null type.
                        throw new NoSuchElementException("Array contains no element matching the predicate.");
                    }
                    NotificationPayloadType notificationPayloadType = values[i2];
                    if (i == notificationPayloadType.id) {
                        notificationPayloadEntity = new NotificationPayloadEntity(string, string2, notificationPayloadType);
                        break;
                    }
                    i2++;
                }
            } else {
                notificationPayloadEntity = null;
            }
            return notificationPayloadEntity;
        } finally {
            query.close();
            acquire.release();
        }
    }
}
