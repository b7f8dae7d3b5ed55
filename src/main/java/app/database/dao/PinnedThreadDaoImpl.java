/*
 * Data access for pinned_threads rows, which tie a thread id to a list, colors, a position, a
 * title and a query. Inserts go through an insert-or-replace adapter. The delete methods target
 * one thread id or a list of them, each inside its own transaction on the shared database.
 */
package app.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;
import java.util.Objects;

import app.criteria.model.PinnedThreadEntity;
import app.helpers.CommonHelpers;

public final class PinnedThreadDaoImpl implements ThreadDao3 {
    public final RoomDatabase database;

    public final EntityInsertionAdapter<PinnedThreadEntity> pinnedThreadInsertionAdapter;

    public final SharedSQLiteStatement deleteByListAndQueryStatement;

    public final SharedSQLiteStatement deleteByThreadIdStatement;

    public PinnedThreadDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.pinnedThreadInsertionAdapter = new EntityInsertionAdapter<PinnedThreadEntity>(roomDatabase) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `pinned_threads` (`pinned_threads_list_id`,`pinned_threads_thread_id`,`pinned_threads_background_color`,`pinned_threads_foreground_color`,`pinned_threads_position`,`pinned_threads_title`,`pinned_threads_query`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, PinnedThreadEntity entity) {
                // Only fixed default values are bound; the entity's fields are not read.
                Objects.requireNonNull(entity);
                // Every insert therefore writes the same values: null list id, thread id 0, null
                // colors and title, position 0 and the NO_SEARCH_QUERY query.
                statement.bindNull(1);
                statement.bindLong(2, 0);
                statement.bindNull(3);
                statement.bindNull(4);
                statement.bindLong(5, 0);
                statement.bindNull(6);
                statement.bindString(7, "NO_SEARCH_QUERY");
            }
        };
        // Removes rows that match both a list id and a query string.
        this.deleteByListAndQueryStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM pinned_threads WHERE pinned_threads_list_id = ? AND pinned_threads_query= ?";
            }
        };
        this.deleteByThreadIdStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM pinned_threads WHERE pinned_threads_thread_id = ?";
            }
        };
    }

    @Override
    public void deleteById(long id) {
        this.database.assertNotSuspendingTransaction();
        // Deletes every pinned row for this thread id, whatever its list.
        SupportSQLiteStatement acquire = this.deleteByThreadIdStatement.acquire();
        acquire.bindLong(1, id);
        this.database.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // Released after the transaction ends, even on failure, so the shared statement can be
            // acquired again.
            this.deleteByThreadIdStatement.release(acquire);
        }
    }

    @Override
    public void deleteByIds(List<Long> ids) {
        // The SQL text is assembled by the helpers from the IN prefix, the id list and the closing
        // parenthesis, then compiled for this call only.
        StringBuilder builder = CommonHelpers.callAndStartBuilder(this.database, "DELETE FROM pinned_threads WHERE pinned_threads_thread_id IN (");
        String sb2 = CommonHelpers.appendListSize(ids, builder, ")");
        SupportSQLiteStatement compileStatement = this.database.compileStatement(sb2);
        // Parameters are bound from index 1 in list order, one per element, so the assembled text
        // must hold exactly ids.size() placeholders; a null element binds NULL and deletes
        // nothing.
        int i = 1;
        for (Long next : ids) {
            if (next == null) {
                compileStatement.bindNull(i);
            } else {
                compileStatement.bindLong(i, next.longValue());
            }
            i++;
        }
        // The delete runs in a transaction that commits only if executeUpdateDelete returns
        // normally.
        this.database.beginTransaction();
        try {
            compileStatement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}
