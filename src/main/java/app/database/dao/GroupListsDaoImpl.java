/*
 * Maintains the group_lists table, which links group ids to list ids along with an order and a
 * query column. insertAll upserts rows in one transaction. Three shared delete statements remove
 * rows by exact list id and query, by a LIKE pattern on the list id, or when their group no longer
 * exists in groups. Each write runs in its own transaction after asserting it is off the main
 * thread.
 */
package app.database.dao;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.criteria.model.GroupListItemEntity;

import java.util.Collection;

public final class GroupListsDaoImpl implements GroupListsDao {
    public final RoomDatabase __db;

    public final SharedSQLiteStatement __preparedStmtOfDeleteByListIdAndQuery;

    public final SharedSQLiteStatement __preparedStmtOfDeleteByListIdLike;

    public final SharedSQLiteStatement __preparedStmtOfDeleteOrphaned;

    public final EntityInsertionAdapter<GroupListItemEntity> __upsertionAdapterOfGroupListEntity;

    public GroupListsDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__upsertionAdapterOfGroupListEntity = new EntityInsertionAdapter<GroupListItemEntity>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `group_lists` (`group_lists_group_id`,`group_lists_list_id`,`group_lists_order`,`group_lists_query`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final GroupListItemEntity entity) {
                // Only groupId, listId and order come from the entity; listId becomes SQL NULL
                // when absent.
                statement.bindLong(1, entity.groupId);
                if (entity.listId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.listId);
                }
                statement.bindLong(3, entity.order);
                // The query column is always written with this fixed marker.
                statement.bindString(4, "NO_SEARCH_QUERY");
            }
        };
        // The argument is a LIKE pattern, so % and _ act as wildcards and SQLite matches ASCII
        // letters without regard to case by default; an exact id with neither wildcard deletes
        // just that id.
        this.__preparedStmtOfDeleteByListIdLike = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM group_lists WHERE group_lists_list_id LIKE ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteByListIdAndQuery = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM group_lists WHERE group_lists_list_id = ? AND group_lists_query = ?";
                return _query;
            }
        };
        // Deletes rows whose group_lists_group_id matches no groups_id, such as after a group is
        // removed from groups.
        this.__preparedStmtOfDeleteOrphaned = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM group_lists WHERE NOT EXISTS ( SELECT 1 FROM groups WHERE groups_id = group_lists_group_id)";
                return _query;
            }
        };
    }

    @Override
    public void insertAll(final Collection<GroupListItemEntity> lists) {
        __db.assertNotSuspendingTransaction();
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            __upsertionAdapterOfGroupListEntity.insert(lists);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int deleteOrphaned() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOrphaned.acquire();
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteOrphaned.release(_stmt);
        }
    }

    @Override
    public void deleteByListIdAndQuery(final String setListId, final String setQuery) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByListIdAndQuery.acquire();
        int _argIndex = 1;
        if (setListId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, setListId);
        }
        _argIndex = 2;
        if (setQuery == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, setQuery);
        }
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteByListIdAndQuery.release(_stmt);
        }
    }

    @Override
    public int deleteByListIdLike(final String listId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByListIdLike.acquire();
        int _argIndex = 1;
        if (listId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, listId);
        }
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteByListIdLike.release(_stmt);
        }
    }
}
