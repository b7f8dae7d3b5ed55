/*
 * Maps Thread objects onto rows of the activities table and back, with bulk inserts, batch
 * updates, a single-row lookup, several kinds of delete, a trim and a mark-all-read. The
 * constructor defines every SQL statement up front: two entity adapters that bind all thirteen
 * Thread fields in column order, and shared statements for fixed-shape queries that are acquired,
 * bound, run and released on each call. Each write opens its own transaction and marks it
 * successful only after the statement finishes. It ends the transaction whether or not the
 * statement throws, so a failure rolls back and the exception reaches the caller. Writes must run
 * off the main thread, and the lookup reads through Room's cursor helper.
 */
package app.database.dao;

import androidx.room.util.DBUtil;
import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.util.CursorUtil;

import android.database.Cursor;

import app.criteria.model.Thread;
import app.helpers.CommonHelpers;

import java.util.Collection;
import java.util.List;

/**
 * Implements ThreadDao against the activities table; every method runs synchronously on the
 * calling thread.
 */
public final class ActivityDao implements ThreadDao {
    /**
     * Room caches each shared statement after compiling it and hands out the cached copy from
     * acquire while it is free, so each caller must release what it acquired or later calls
     * compile a fresh statement every time.
     */
    public final SharedSQLiteStatement deleteByIdStatement;
    public final SharedSQLiteStatement deleteByThreadIdStatement;
    public final SharedSQLiteStatement markAllReadStatement;
    public final SharedSQLiteStatement trimStatement;
    public final SharedSQLiteStatement deleteAllStatement;
    public final RoomDatabase database;
    /**
     * Writes every column with INSERT OR REPLACE, so a Thread that collides with an existing row
     * on a key or unique column replaces that row instead of failing.
     */
    public final EntityInsertionAdapter<Thread> insertionAdapter;
    /**
     * Rewrites all columns of the row whose activities_id matches the Thread's id; a Thread with
     * no matching row changes nothing, and a constraint violation aborts the statement with an
     * exception.
     */
    public final EntityDeletionOrUpdateAdapter<Thread> updateAdapter;

    public ActivityDao(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<Thread>(database) {
            @Override
            public String createQuery() {
                // The column order here must match bind positions 1 to 13 below; reordering one
                // without the other writes values into the wrong columns.
                return "INSERT OR REPLACE INTO `activities` (`activities_id`,`activities_badge_id`,`activities_thread_id`,`activities_type_id`,`activities_created`,`activities_destination_hash`,`activities_display_type`,`activities_icon`,`activities_line1`,`activities_line2`,`activities_line3`,`activities_read`,`activities_sync_date`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Thread thread) {
                statement.bindLong(1, thread.id);
                statement.bindLong(2, thread.badgeId);
                statement.bindLong(3, thread.threadId);
                statement.bindLong(4, thread.typeId);
                statement.bindLong(5, thread.created);
                String destinationHash = thread.destinationHash;
                // Nullable text fields are bound as SQL NULL rather than an empty string, and
                // findById turns NULL back into null.
                if (destinationHash == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, destinationHash);
                }
                String displayType = thread.displayType;
                if (displayType == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, displayType);
                }
                String icon = thread.icon;
                if (icon == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, icon);
                }
                String line1 = thread.line1;
                if (line1 == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, line1);
                }
                String line2 = thread.line2;
                if (line2 == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, line2);
                }
                String line3 = thread.line3;
                if (line3 == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, line3);
                }
                // SQLite has no boolean type, so read is stored as 1 or 0; findById treats any
                // non-zero value as true.
                statement.bindLong(12, (long) (thread.read ? 1 : 0));
                statement.bindLong(13, thread.syncDate);
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<Thread>(database) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `activities` SET `activities_id` = ?,`activities_badge_id` = ?,`activities_thread_id` = ?,`activities_type_id` = ?,`activities_created` = ?,`activities_destination_hash` = ?,`activities_display_type` = ?,`activities_icon` = ?,`activities_line1` = ?,`activities_line2` = ?,`activities_line3` = ?,`activities_read` = ?,`activities_sync_date` = ? WHERE `activities_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Thread thread) {
                // Positions 1 to 13 mirror the insert adapter, and activities_id is set to the
                // same id it is matched on, so the key never changes through this adapter.
                statement.bindLong(1, thread.id);
                statement.bindLong(2, thread.badgeId);
                statement.bindLong(3, thread.threadId);
                statement.bindLong(4, thread.typeId);
                statement.bindLong(5, thread.created);
                String destinationHash = thread.destinationHash;
                if (destinationHash == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, destinationHash);
                }
                String displayType = thread.displayType;
                if (displayType == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, displayType);
                }
                String icon = thread.icon;
                if (icon == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, icon);
                }
                String line1 = thread.line1;
                if (line1 == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, line1);
                }
                String line2 = thread.line2;
                if (line2 == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, line2);
                }
                String line3 = thread.line3;
                if (line3 == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, line3);
                }
                statement.bindLong(12, (long) (thread.read ? 1 : 0));
                statement.bindLong(13, thread.syncDate);
                // WHERE clause key
                statement.bindLong(14, thread.id);
            }
        };
        this.deleteByIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM activities WHERE activities_id = ?";
            }
        };
        this.deleteByThreadIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM activities WHERE activities_thread_id = ?";
            }
        };
        this.markAllReadStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Only rows still at 0 are touched, so rows that are already read are not
                // rewritten.
                return "UPDATE activities SET activities_read = 1 WHERE activities_read = 0";
            }
        };
        this.trimStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Deletes a row only if it is older than the cutoff and also outside the keepCount
                // newest rows by activities_created. For created values 1 to 10 and cutoff 5,
                // keepCount 8 keeps 3 to 10 so only rows 1 and 2 go, while keepCount 3 removes
                // rows 1 to 4. A keepCount of 0 removes everything older than the cutoff.
                return "DELETE FROM activities WHERE activities_created < ? AND activities_id NOT IN ( SELECT activities_id FROM activities ORDER BY activities_created DESC LIMIT ?)";
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM activities";
            }
        };
    }

    @Override
    public void insertAll(Collection<Thread> collection) {
        // Room throws here if the thread is inside a suspending transaction, and on the next check
        // if it is the main thread; both run before any transaction is opened.
        this.database.assertNotSuspendingTransaction();
        RoomDatabase db = this.database;
        db.assertNotMainThread();
        db.beginTransaction();
        try {
            // The whole collection is inserted inside one transaction, so if one row throws, none
            // of the rows stay.
            this.insertionAdapter.insert(collection);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void deleteByThreadId(long threadId) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.deleteByThreadIdStatement.acquire();
        // Matches on activities_thread_id, so every activity of that thread is removed, not just
        // one row.
        acquire.bindLong(1, threadId);
        RoomDatabase db = this.database;
        db.assertNotMainThread();
        db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // Free the cached statement for reuse.
            SharedSQLiteStatement statement = this.deleteByThreadIdStatement;
            statement.release(acquire);
        }
    }

    @Override
    public int deleteAll() {
        this.database.assertNotSuspendingTransaction();
        // Returns the number of rows removed. The catch path rolls back, releases the statement
        // and rethrows, and the normal path ends the transaction and releases the statement only
        // after the count is taken.
        SupportSQLiteStatement acquire = this.deleteAllStatement.acquire();
        RoomDatabase db = this.database;
        db.assertNotMainThread();
        db.beginTransaction();
        int deleted;
        try {
            deleted = acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } catch (Throwable th) {
            this.database.endTransaction();
            this.deleteAllStatement.release(acquire);
            throw th;
        }
        this.database.endTransaction();
        SharedSQLiteStatement statement = this.deleteAllStatement;
        statement.release(acquire);
        return deleted;
    }

    @Override
    public void deleteByThreadIds(List<Long> list) {
        // One placeholder per id.
        String sql = CommonHelpers.appendListSize(list, CommonHelpers.callAndStartBuilder(this.database, "DELETE FROM activities WHERE activities_thread_id IN ("), ")");
        // Compiled anew on each call because the placeholder count follows the list size; ids are
        // bound at positions 1 to n in iteration order.
        SupportSQLiteStatement statement = this.database.compileStatement(sql);
        int i = 1;
        for (Long next : list) {
            // A null id is bound as NULL, and an IN test never matches NULL, so null entries
            // delete nothing.
            if (next == null) {
                statement.bindNull(i);
            } else {
                statement.bindLong(i, next.longValue());
            }
            i++;
        }
        RoomDatabase db = this.database;
        db.assertNotMainThread();
        db.beginTransaction();
        try {
            // Rows of all listed threads are removed by one statement inside one transaction.
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void deleteById(long id) {
        this.database.assertNotSuspendingTransaction();
        // Matches activities_id exactly; releasing in finally keeps the cached statement reusable
        // after a failed delete too.
        SupportSQLiteStatement acquire = this.deleteByIdStatement.acquire();
        acquire.bindLong(1, id);
        RoomDatabase db = this.database;
        db.assertNotMainThread();
        db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            SharedSQLiteStatement statement = this.deleteByIdStatement;
            statement.release(acquire);
        }
    }

    @Override
    public void deleteByIds(List<Long> list) {
        // Built the same way as in deleteByThreadIds but matched on activities_id. For ids [4, 9],
        // the SQL needs two placeholders, bound with 4 at position 1 and 9 at position 2.
        String sql = CommonHelpers.appendListSize(list, CommonHelpers.callAndStartBuilder(this.database, "DELETE FROM activities WHERE activities_id IN ("), ")");
        SupportSQLiteStatement statement = this.database.compileStatement(sql);
        int i = 1;
        for (Long next : list) {
            if (next == null) {
                statement.bindNull(i);
            } else {
                statement.bindLong(i, next.longValue());
            }
            i++;
        }
        RoomDatabase db = this.database;
        db.assertNotMainThread();
        db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void updateAll(Collection<Thread> collection) {
        this.database.assertNotSuspendingTransaction();
        RoomDatabase db = this.database;
        db.assertNotMainThread();
        db.beginTransaction();
        try {
            // Each Thread is updated by its own id, and Room's count of changed rows is discarded.
            // A violation raised by UPDATE OR ABORT skips setTransactionSuccessful, so the whole
            // batch rolls back.
            this.updateAdapter.handleMultiple(collection);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public Thread findById(long id) {
        // Borrows a pooled query with room for one argument; it goes back to the pool in finally,
        // after the cursor is closed.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM activities WHERE activities_id = ?", 1);
        query.bindLong(1, id);
        this.database.assertNotSuspendingTransaction();
        // The cursor is read directly, without Room copying it first, and the query has no
        // cancellation signal.
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        Thread thread;
        try {
            // Column indexes are looked up by name once; a missing column throws before any row is
            // read.
            int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "activities_id");
            int badgeIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "activities_badge_id");
            int threadIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "activities_thread_id");
            int typeIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "activities_type_id");
            int createdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "activities_created");
            int destinationHashColumn = CursorUtil.getColumnIndexOrThrow(cursor, "activities_destination_hash");
            int displayTypeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "activities_display_type");
            int iconColumn = CursorUtil.getColumnIndexOrThrow(cursor, "activities_icon");
            int line1Column = CursorUtil.getColumnIndexOrThrow(cursor, "activities_line1");
            int line2Column = CursorUtil.getColumnIndexOrThrow(cursor, "activities_line2");
            int line3Column = CursorUtil.getColumnIndexOrThrow(cursor, "activities_line3");
            int readColumn = CursorUtil.getColumnIndexOrThrow(cursor, "activities_read");
            int syncDateColumn = CursorUtil.getColumnIndexOrThrow(cursor, "activities_sync_date");
            // Only the first row is read; when no row matches, the method returns null rather than
            // throwing.
            if (cursor.moveToFirst()) {
                thread = new Thread();
                thread.id = cursor.getLong(idColumn);
                thread.badgeId = cursor.getLong(badgeIdColumn);
                thread.threadId = cursor.getLong(threadIdColumn);
                thread.typeId = cursor.getLong(typeIdColumn);
                thread.created = cursor.getLong(createdColumn);
                if (cursor.isNull(destinationHashColumn)) {
                    thread.destinationHash = null;
                } else {
                    thread.destinationHash = cursor.getString(destinationHashColumn);
                }
                if (cursor.isNull(displayTypeColumn)) {
                    thread.displayType = null;
                } else {
                    thread.displayType = cursor.getString(displayTypeColumn);
                }
                if (cursor.isNull(iconColumn)) {
                    thread.icon = null;
                } else {
                    thread.icon = cursor.getString(iconColumn);
                }
                if (cursor.isNull(line1Column)) {
                    thread.line1 = null;
                } else {
                    thread.line1 = cursor.getString(line1Column);
                }
                if (cursor.isNull(line2Column)) {
                    thread.line2 = null;
                } else {
                    thread.line2 = cursor.getString(line2Column);
                }
                if (cursor.isNull(line3Column)) {
                    thread.line3 = null;
                } else {
                    thread.line3 = cursor.getString(line3Column);
                }
                thread.read = cursor.getInt(readColumn) != 0;
                thread.syncDate = cursor.getLong(syncDateColumn);
            } else {
                thread = null;
            }
        } finally {
            cursor.close();
            query.release();
        }
        return thread;
    }

    @Override
    public int trim(long createdBefore, int keepCount) {
        this.database.assertNotSuspendingTransaction();
        // Returns how many rows were removed; keepCount is widened to long only for binding.
        SupportSQLiteStatement acquire = this.trimStatement.acquire();
        acquire.bindLong(1, createdBefore);
        acquire.bindLong(2, (long) keepCount);
        RoomDatabase db = this.database;
        db.assertNotMainThread();
        db.beginTransaction();
        int deleted;
        try {
            deleted = acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            SharedSQLiteStatement statement = this.trimStatement;
            statement.release(acquire);
        }
        return deleted;
    }

    @Override
    public void markAllRead() {
        this.database.assertNotSuspendingTransaction();
        // The updated row count is discarded, and the statement is released on both the normal and
        // the exception path.
        SupportSQLiteStatement acquire = this.markAllReadStatement.acquire();
        RoomDatabase db = this.database;
        db.assertNotMainThread();
        db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } catch (Throwable th) {
            this.database.endTransaction();
            this.markAllReadStatement.release(acquire);
            throw th;
        }
        this.database.endTransaction();
        SharedSQLiteStatement statement = this.markAllReadStatement;
        statement.release(acquire);
    }
}
