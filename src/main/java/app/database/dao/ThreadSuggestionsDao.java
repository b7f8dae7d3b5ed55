/*
 * Keeps the thread_suggestions table on a Room database. It supports batch upserts of display
 * entries, removal of suggestions for given thread ids, wiping the table, and pruning suggestions
 * whose thread no longer exists. Writes with fixed SQL reuse statements prepared in the
 * constructor. Removal by ids instead builds and compiles its SQL on each call to match the list
 * length. Each write runs in its own transaction off the main thread.
 */
package app.database.dao;

import java.util.Collection;
import java.util.List;

import app.helpers.CommonHelpers;
import app.criteria.model.DisplayInfo;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class ThreadSuggestionsDao implements BatchStore {
    public final RoomDatabase db;
    public final SharedSQLiteStatement deleteAllStatement;
    public final SharedSQLiteStatement deleteOrphansStatement;
    public final EntityInsertionAdapter<DisplayInfo> insertionAdapter;

    public ThreadSuggestionsDao(RoomDatabase roomDatabase) {
        this.db = roomDatabase;
        this.insertionAdapter = new EntityInsertionAdapter<DisplayInfo>(roomDatabase) {
            @Override
            public String createQuery() {
                // Eleven columns; a row that collides on a unique column is overwritten.
                return "INSERT OR REPLACE INTO `thread_suggestions` (`thread_suggestions_id`,`thread_suggestions_display_thread_id`,`thread_suggestions_thread_id`,`thread_suggestions_destination_hash`,`thread_suggestions_display_order`,`thread_suggestions_display_type`,`thread_suggestions_image_url`,`thread_suggestions_impression_tracking_pixel_url`,`thread_suggestions_line1`,`thread_suggestions_line2`,`thread_suggestions_sync_date`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, DisplayInfo displayInfo) {
                // Ids, display order and sync date bind as longs at positions 1, 2, 3, 5 and 11.
                // The five string fields between them bind as SQL NULL when null.
                supportSQLiteStatement.bindLong(1, displayInfo.id);
                supportSQLiteStatement.bindLong(2, displayInfo.displayThreadId);
                supportSQLiteStatement.bindLong(3, displayInfo.threadId);
                String str = displayInfo.destinationHash;
                if (str == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, str);
                }
                supportSQLiteStatement.bindLong(5, displayInfo.displayOrder);
                String str2 = displayInfo.displayType;
                if (str2 == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, str2);
                }
                String str3 = displayInfo.imageUrl;
                if (str3 == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, str3);
                }
                String str4 = displayInfo.impressionTrackingPixelUrl;
                if (str4 == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, str4);
                }
                String str5 = displayInfo.line1;
                if (str5 == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindString(9, str5);
                }
                String str6 = displayInfo.line2;
                if (str6 == null) {
                    supportSQLiteStatement.bindNull(10);
                } else {
                    supportSQLiteStatement.bindString(10, str6);
                }
                supportSQLiteStatement.bindLong(11, displayInfo.syncDate);
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM thread_suggestions";
            }
        };
        this.deleteOrphansStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // Prunes suggestions whose thread id matches no threads_id.
                return "DELETE FROM thread_suggestions WHERE NOT EXISTS ( SELECT 1 FROM threads WHERE threads_id = thread_suggestions_thread_id)";
            }
        };
    }

    @Override
    public void enqueueAll(Collection<DisplayInfo> collection) {
        this.db.assertNotSuspendingTransaction();
        this.db.assertNotMainThread();
        this.db.beginTransaction();
        try {
            // The batch goes in one transaction, so a failure rolls back the whole batch.
            this.insertionAdapter.insert(collection);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public int count() {
        this.db.assertNotSuspendingTransaction();
        // With threads 10 and 11 and suggestions pointing at 10, 11 and 12, only the row for 12 is
        // removed and 1 is returned.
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
    public int limit() {
        this.db.assertNotSuspendingTransaction();
        // Clears the whole table and returns the number of rows removed, which is 0 on an empty
        // table.
        SupportSQLiteStatement acquire = this.deleteAllStatement.acquire();
        this.db.assertNotMainThread();
        this.db.beginTransaction();
        int executeUpdateDelete;
        try {
            executeUpdateDelete = acquire.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } catch (Throwable th) {
            this.db.endTransaction();
            this.deleteAllStatement.release(acquire);
            throw th;
        }
        this.db.endTransaction();
        SharedSQLiteStatement sharedSQLiteStatement = this.deleteAllStatement;
        // unlock the shared statement if it is the cached one
        sharedSQLiteStatement.release(acquire);
        return executeUpdateDelete;
    }

    @Override
    public void removeByIds(List<Long> list) {
        // CommonHelpers finishes the IN list from the list and the closing parenthesis. The loop
        // below binds one argument per element starting at index 1, so the SQL must carry one
        // placeholder per element.
        StringBuilder sb = CommonHelpers.callAndStartBuilder(this.db, "DELETE FROM thread_suggestions WHERE thread_suggestions_thread_id IN (");
        // Compiled fresh on each call because the SQL text depends on the list length, unlike the
        // shared statements.
        SupportSQLiteStatement compileStatement = this.db.compileStatement(CommonHelpers.appendListSize(list, sb, ")"));
        int i = 1;
        // For [5, 9], 5 binds at 1 and 9 at 2; a null element binds NULL, which IN never matches.
        for (Long next : list) {
            if (next == null) {
                compileStatement.bindNull(i);
            } else {
                compileStatement.bindLong(i, next.longValue());
            }
            i++;
        }
        this.db.assertNotMainThread();
        this.db.beginTransaction();
        try {
            // Rows for all listed threads are removed in one transaction, and the removed count is
            // discarded.
            compileStatement.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }
}
