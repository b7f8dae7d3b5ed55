/*
 * Implements BadgeDao on a Room database for the badges table. The constructor prepares an
 * insertion adapter and a shared delete statement, and the write methods reuse both. Each write
 * runs inside its own transaction off the main thread. countById instead runs a pooled read query
 * and returns it to the pool when done.
 */
package app.database.dao;

import android.database.Cursor;

import java.util.Collection;

import app.criteria.model.Badge;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class BadgeDaoImpl implements BadgeDao {
    public final RoomDatabase db;
    public final SharedSQLiteStatement deleteAllStatement;
    public final EntityInsertionAdapter<Badge> insertionAdapter;

    public BadgeDaoImpl(RoomDatabase roomDatabase) {
        this.db = roomDatabase;
        // INSERT OR REPLACE turns a conflict on any unique constraint into a replacement of the
        // old row rather than an error, so re-inserting a badge that collides on a unique column
        // overwrites it.
        this.insertionAdapter = new EntityInsertionAdapter<Badge>(roomDatabase) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `badges` (`badges_id`,`badges_description`,`badges_detail`,`badges_image_greyscale_uri_large`,`badges_image_greyscale_uri_small`,`badges_uri_large_large`,`badges_uri_large_small`,`badges_locked_description`,`badges_name`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, Badge badge) {
                // Placeholders are 1-based and follow the column list above: id at 1, then the
                // eight string fields at 2 to 9, each bound as SQL NULL when the field is null.
                supportSQLiteStatement.bindLong(1, badge.id);
                String str = badge.description;
                if (str == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, str);
                }
                String str2 = badge.detail;
                if (str2 == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, str2);
                }
                String str3 = badge.imageGreyscaleUriLarge;
                if (str3 == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, str3);
                }
                String str4 = badge.imageGreyscaleUriSmall;
                if (str4 == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, str4);
                }
                String str5 = badge.uriLargeLarge;
                if (str5 == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, str5);
                }
                String str6 = badge.uriLargeSmall;
                if (str6 == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, str6);
                }
                String str7 = badge.lockedDescription;
                if (str7 == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, str7);
                }
                String str8 = badge.name;
                if (str8 == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindString(9, str8);
                }
            }
        };
        // Compiled once and shared between calls; every acquire must be paired with a release so
        // the cached statement can be handed out again.
        this.deleteAllStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM badges";
            }
        };
    }

    @Override
    public void insertAll(Collection<Badge> collection) {
        // The assertions run before the transaction opens, so misuse fails before anything is
        // written; assertNotMainThread throws on the main thread unless the database was built to
        // allow main-thread queries.
        this.db.assertNotSuspendingTransaction();
        this.db.assertNotMainThread();
        this.db.beginTransaction();
        try {
            // The whole collection goes in one transaction: if the third of three badges fails,
            // setTransactionSuccessful is never reached and endTransaction rolls back the first
            // two as well.
            this.insertionAdapter.insert(collection);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public int countById(long j) {
        // Taken from Room's shared query pool with one argument slot; the finally block below
        // returns it.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT count(*) FROM badges WHERE badges_id = ?", 1);
        acquire.bindLong(1, j);
        this.db.assertNotSuspendingTransaction();
        // false skips copying the cursor into memory, and null passes no cancellation signal.
        Cursor query = DBUtil.query(this.db, acquire, false, null);
        try {
            // count(*) always yields exactly one row, so the 0 branch is only a fallback; an id
            // with no rows already makes the query return 0.
            return query.moveToFirst() ? query.getInt(0) : 0;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override
    public void deleteAll() {
        this.db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.deleteAllStatement.acquire();
        this.db.assertNotMainThread();
        this.db.beginTransaction();
        try {
            // executeUpdateDelete reports how many rows were deleted, but deleteAll discards that
            // number.
            acquire.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } catch (Throwable th) {
            this.db.endTransaction();
            this.deleteAllStatement.release(acquire);
            throw th;
        }
        // On success the transaction commits here because it was marked successful just before.
        this.db.endTransaction();
        SharedSQLiteStatement sharedSQLiteStatement = this.deleteAllStatement;
        // unlock the shared statement if it is the cached one
        sharedSQLiteStatement.release(acquire);
    }
}
