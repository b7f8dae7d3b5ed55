package app.database.dao;

import app.criteria.model.GroupListItemEntity;

import java.util.Collection;

/**
 * Manages group_lists rows, each tying a group id to a list id with an order and a query value.
 */
public final class GroupListsDaoImpl implements GroupListsDao {
    public final s.a0.o __db;

    public final s.a0.y_2 __preparedStmtOfDeleteByListIdAndQuery;

    public final s.a0.y_2 __preparedStmtOfDeleteByListIdLike;

    public final s.a0.y_2 __preparedStmtOfDeleteOrphaned;

    public final s.a0.k<GroupListItemEntity> __upsertionAdapterOfGroupListEntity;

    public GroupListsDaoImpl(final s.a0.o __db) {
        this.__db = __db;
        this.__upsertionAdapterOfGroupListEntity = new s.a0.k<GroupListItemEntity>(__db) {
            @Override
            public String b() {
                // INSERT OR REPLACE replaces any row that conflicts on a unique key, writing all
                // four columns from the entity.
                return "INSERT OR REPLACE INTO `group_lists` (`group_lists_group_id`,`group_lists_list_id`,`group_lists_order`,`group_lists_query`) VALUES (?,?,?,?)";
            }

            @Override
            public void d(final s.c0.a.g statement, final GroupListItemEntity entity) {
                statement.k(1, entity.groupId);
                if (entity.listId == null) {
                    statement.o(2);
                } else {
                    statement.d(2, entity.listId);
                }
                // Every row written here carries the same query marker, so these rows differ only
                // in group id, list id and order.
                statement.k(3, entity.order);
                // The query column is always written with this fixed marker.
                statement.d(4, "NO_SEARCH_QUERY");
            }
        };
        this.__preparedStmtOfDeleteByListIdLike = new s.a0.y_2(__db) {
            @Override
            public String b() {
                // LIKE treats % and _ in the argument as wildcards and ignores ASCII case. For
                // example, "recent%" removes both "recent_1" and "RECENT".
                final String _query = "DELETE FROM group_lists WHERE group_lists_list_id LIKE ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteByListIdAndQuery = new s.a0.y_2(__db) {
            @Override
            public String b() {
                // Both conditions must hold. Rows from insertAll match only when setQuery is the
                // fixed marker written there.
                final String _query = "DELETE FROM group_lists WHERE group_lists_list_id = ? AND group_lists_query = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteOrphaned = new s.a0.y_2(__db) {
            @Override
            public String b() {
                // Deletes list entries whose group no longer has a row in groups.
                final String _query = "DELETE FROM group_lists WHERE NOT EXISTS ( SELECT 1 FROM groups WHERE groups_id = group_lists_group_id)";
                return _query;
            }
        };
    }

    @Override
    public void insertAll(final Collection<GroupListItemEntity> lists) {
        __db.b();
        __db.a();
        __db.k();
        try {
            __upsertionAdapterOfGroupListEntity.e(lists);
            __db.p();
        } finally {
            __db.l();
        }
    }

    @Override
    public int deleteOrphaned() {
        __db.b();
        final s.c0.a.g _stmt = __preparedStmtOfDeleteOrphaned.a();
        __db.a();
        __db.k();
        try {
            final int _result = _stmt.Q();
            __db.p();
            return _result;
        } finally {
            __db.l();
            __preparedStmtOfDeleteOrphaned.c(_stmt);
        }
    }

    @Override
    public void deleteByListIdAndQuery(final String setListId, final String setQuery) {
        __db.b();
        final s.c0.a.g _stmt = __preparedStmtOfDeleteByListIdAndQuery.a();
        int _argIndex = 1;
        if (setListId == null) {
            _stmt.o(_argIndex);
        } else {
            _stmt.d(_argIndex, setListId);
        }
        _argIndex = 2;
        if (setQuery == null) {
            _stmt.o(_argIndex);
        } else {
            _stmt.d(_argIndex, setQuery);
        }
        __db.a();
        __db.k();
        try {
            _stmt.Q();
            __db.p();
        } finally {
            __db.l();
            __preparedStmtOfDeleteByListIdAndQuery.c(_stmt);
        }
    }

    @Override
    public int deleteByListIdLike(final String listId) {
        __db.b();
        final s.c0.a.g _stmt = __preparedStmtOfDeleteByListIdLike.a();
        int _argIndex = 1;
        if (listId == null) {
            _stmt.o(_argIndex);
        } else {
            _stmt.d(_argIndex, listId);
        }
        __db.a();
        __db.k();
        try {
            final int _result = _stmt.Q();
            __db.p();
            return _result;
        } finally {
            __db.l();
            __preparedStmtOfDeleteByListIdLike.c(_stmt);
        }
    }
}
