/*
 * Stores click analytics events keyed by hash. It can insert them from coroutines, look one up by
 * hash, and delete those that no search section item or search history item still references. The
 * insert hands its work to CoroutinesRoom, which runs it on Room's own executor. The prune and the
 * lookup are blocking calls and must run off the main thread.
 */
package app.database.dao;

import androidx.room.util.CursorUtil;

import android.database.Cursor;

import java.util.concurrent.Callable;

import app.criteria.model.OcularOnClickEventEntity;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class OcularOnClickEventDao implements ItemDao {
    public final RoomDatabase db;
    public final SharedSQLiteStatement deleteOrphansStatement;
    public final EntityInsertionAdapter<OcularOnClickEventEntity> insertionAdapter;

    public OcularOnClickEventDao(RoomDatabase roomDatabase) {
        this.db = roomDatabase;
        this.insertionAdapter = new EntityInsertionAdapter<OcularOnClickEventEntity>(roomDatabase) {
            @Override
            public String createQuery() {
                // Upsert: a row that collides on a unique column is overwritten.
                return "INSERT OR REPLACE INTO `ocular_on_click_event` (`ocular_on_click_event_hash`,`ocular_on_click_event_event_name`,`ocular_on_click_event_event_data`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, OcularOnClickEventEntity ocularOnClickEventEntity) {
                // Each of the three fields is bound as SQL NULL when null, at positions 1 to 3.
                String str = ocularOnClickEventEntity.hash;
                if (str == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, str);
                }
                String str2 = ocularOnClickEventEntity.eventName;
                if (str2 == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, str2);
                }
                String str3 = ocularOnClickEventEntity.eventData;
                if (str3 == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, str3);
                }
            }
        };
        this.deleteOrphansStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // An event survives only while at least one row in either table points at its
                // hash.
                return "\n            DELETE FROM ocular_on_click_event\n            WHERE NOT EXISTS (\n                SELECT 1\n                FROM search_section_item\n                WHERE search_section_item_on_click_analytics_event = ocular_on_click_event_hash\n            )\n            AND NOT EXISTS (\n                SELECT 1\n                FROM search_history_item\n                WHERE search_history_item_on_click_analytics_event = ocular_on_click_event_hash\n            )\n        ";
            }
        };
    }

    @Override
    public Object insert(final OcularOnClickEventEntity ocularOnClickEventEntity, Continuation<? super Unit> continuation) {
        // true asks Room to run the callable inside a transaction on its transaction executor. The
        // Object returned follows Kotlin's suspend calling convention, and the caller's
        // continuation resumes with Unit.
        return CoroutinesRoom.execute(this.db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // The callable runs on Room's executor, so this assertion passes even when the
                // caller is on the main thread.
                OcularOnClickEventDao.this.db.assertNotMainThread();
                OcularOnClickEventDao.this.db.beginTransaction();
                try {
                    // A failure here skips setTransactionSuccessful, so the finally rolls back and
                    // the exception is passed on to the coroutine.
                    OcularOnClickEventDao.this.insertionAdapter.insert(ocularOnClickEventEntity);
                    OcularOnClickEventDao.this.db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    OcularOnClickEventDao.this.db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public int count() {
        this.db.assertNotSuspendingTransaction();
        // Deletes unreferenced events and returns how many: with events h1, h2 and h3, where a
        // section item uses h1 and a history item uses h2, only h3 goes and 1 is returned.
        SupportSQLiteStatement acquire = this.deleteOrphansStatement.acquire();
        this.db.assertNotMainThread();
        this.db.beginTransaction();
        int executeUpdateDelete;
        try {
            executeUpdateDelete = acquire.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } catch (Throwable th) {
            this.db.endTransaction();
            this.deleteOrphansStatement.release(acquire);
            throw th;
        }
        this.db.endTransaction();
        SharedSQLiteStatement sharedSQLiteStatement = this.deleteOrphansStatement;
        // unlock the shared statement if it is the cached one
        sharedSQLiteStatement.release(acquire);
        return executeUpdateDelete;
    }

    @Override
    public OcularOnClickEventEntity findByHash(String str) {
        OcularOnClickEventEntity ocularOnClickEventEntity;
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("\n            SELECT *\n            FROM ocular_on_click_event\n            WHERE ocular_on_click_event_hash = ?\n        ", 1);
        // A null hash binds NULL, which equals nothing, so findByHash(null) returns null.
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        this.db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.db, acquire, false, null);
        try {
            // Lookups by column name throw if the result is missing a column.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "ocular_on_click_event_hash");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "ocular_on_click_event_event_name");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "ocular_on_click_event_event_data");
            // Only the first matching row is used; each NULL column becomes a null field, and null
            // is returned when nothing matches.
            if (query.moveToFirst()) {
                ocularOnClickEventEntity = new OcularOnClickEventEntity(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow), query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2), query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3));
            } else {
                ocularOnClickEventEntity = null;
            }
            return ocularOnClickEventEntity;
        } finally {
            // The cursor is closed and the pooled query released whether the read succeeds or
            // throws.
            query.close();
            acquire.release();
        }
    }
}
