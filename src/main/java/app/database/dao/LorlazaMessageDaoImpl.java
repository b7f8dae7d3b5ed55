package app.database.dao;

import android.database.Cursor;

import app.criteria.model.LorlazaMessageEntity;

import java.util.List;
import java.util.concurrent.Callable;

public final class LorlazaMessageDaoImpl extends LorlazaMessageDao {
    public final s.a0.o __db;
    public final s.a0.k<LorlazaMessageEntity> __insertionAdapterOfLorlazaMessageEntity;
    public final s.a0.y_2 __preparedStmtOfDeleteAll;

    public LorlazaMessageDaoImpl(final s.a0.o __db) {
        this.__db = __db;
        this.__insertionAdapterOfLorlazaMessageEntity = new s.a0.k<LorlazaMessageEntity>(__db) {
            @Override
            public String b() {
                // INSERT OR REPLACE deletes a row that conflicts on a unique or primary key before
                // inserting, so a repeated message overwrites the stored one.
                return "INSERT OR REPLACE INTO `lorlaza_messages` (`lorlaza_messages_id`,`lorlaza_messages_content`,`lorlaza_messages_sort_value`,`lorlaza_messages_display_date`) VALUES (?,?,?,?)";
            }

            @Override
            public void d(final s.c0.a.g statement, final LorlazaMessageEntity lorlazaMessageEntity) {
                // A null messageId or messageContent takes its own branch instead of the string
                // bind. Sort value and display date are primitives and have no null case.
                final String messageId = lorlazaMessageEntity.messageId;
                if (messageId == null) {
                    statement.o(1);
                }
                else {
                    statement.d(1, messageId);
                }
                final String messageContent = lorlazaMessageEntity.messageContent;
                if (messageContent == null) {
                    statement.o(2);
                }
                else {
                    statement.d(2, messageContent);
                }
                statement.k(3, lorlazaMessageEntity.sortValue);
                statement.k(4, lorlazaMessageEntity.displayDate);
            }
        };
        this.__preparedStmtOfDeleteAll = new s.a0.y_2(__db) {
            @Override
            public String b() {
                // There is no WHERE clause, so every message is removed. The surrounding newlines
                // and spaces do not change the statement.
                return "\n            DELETE FROM lorlaza_messages\n        ";
            }
        };
    }

    @Override
    public Object deleteAll(final v.p.d<? super v.l> continuation) {
        return s.a0.g.c(this.__db, true, new Callable<v.l>() {
            @Override
            public v.l call() {
                final s.c0.a.g statement = LorlazaMessageDaoImpl.this.__preparedStmtOfDeleteAll.a();
                LorlazaMessageDaoImpl.this.__db.a();
                LorlazaMessageDaoImpl.this.__db.k();
                v.l result;
                try {
                    statement.Q();
                    LorlazaMessageDaoImpl.this.__db.p();
                    result = v.l.a;
                }
                catch (Throwable throwable) {
                    LorlazaMessageDaoImpl.this.__db.l();
                    LorlazaMessageDaoImpl.this.__preparedStmtOfDeleteAll.c(statement);
                    throw throwable;
                }
                LorlazaMessageDaoImpl.this.__db.l();
                // release the shared statement
                final s.a0.y_2 deleteAllStatement = LorlazaMessageDaoImpl.this.__preparedStmtOfDeleteAll;
                if (statement == deleteAllStatement.c) {
                    deleteAllStatement.a_4.set(false);
                }
                return result;
            }
        }, continuation);
    }

    @Override
    public Object insertAll(final List<LorlazaMessageEntity> list, final v.p.d<? super v.l> continuation) {
        return s.a0.g.c(this.__db, true, new Callable<v.l>() {
            @Override
            public v.l call() {
                LorlazaMessageDaoImpl.this.__db.a();
                LorlazaMessageDaoImpl.this.__db.k();
                try {
                    LorlazaMessageDaoImpl.this.__insertionAdapterOfLorlazaMessageEntity.e(list);
                    LorlazaMessageDaoImpl.this.__db.p();
                    return v.l.a;
                }
                finally {
                    LorlazaMessageDaoImpl.this.__db.l();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteAllAndInsert(final List<LorlazaMessageEntity> list, final v.p.d<? super v.l> continuation) {
        return s.y.n.H(this.__db, new v.r.a.l() {
            @Override
            public Object f(final Object transactionContinuation) {
                // The work is delegated to deleteAllAndInsertImpl with this DAO and the same list.
                // The continuation received by f is passed on, not the caller's continuation.
                return LorlazaMessageDao.deleteAllAndInsertImpl(LorlazaMessageDaoImpl.this, list, (v.p.d<? super v.l>) transactionContinuation);
            }
        }, continuation);
    }

    @Override
    public s.w.g.a<Integer, LorlazaMessageEntity> recentPagingSource() {
        // This matches pagingSource except that it sorts by sort value DESC and builds
        // LorlazaMessageRowMapperAlt; newest-first order depends on that DESC.
        final s.a0.w_2 query = s.a0.w_2.c("\n            SELECT `lorlaza_messages`.`lorlaza_messages_id` AS `lorlaza_messages_id`, `lorlaza_messages`.`lorlaza_messages_content` AS `lorlaza_messages_content`, `lorlaza_messages`.`lorlaza_messages_sort_value` AS `lorlaza_messages_sort_value`, `lorlaza_messages`.`lorlaza_messages_display_date` AS `lorlaza_messages_display_date`\n            FROM lorlaza_messages\n            ORDER BY lorlaza_messages_sort_value DESC\n        ", 0);
        return new s.w.g.a<Integer, LorlazaMessageEntity>() {
            @Override
            public s.w.g a() {
                return new LorlazaMessageRowMapperAlt(this, LorlazaMessageDaoImpl.this.__db, query, false, true, "lorlaza_messages");
            }
        };
    }

    @Override
    public long maxId() {
        // Despite the name, this reads the largest lorlaza_messages_sort_value, not
        // lorlaza_messages_id.
        final s.a0.w_2 query = s.a0.w_2.c("\n            SELECT lorlaza_messages_sort_value\n            FROM lorlaza_messages\n            ORDER BY lorlaza_messages_sort_value DESC\n            LIMIT 1\n        ", 0);
        this.__db.b();
        final Cursor cursor = s.a0.d0.b.b(this.__db, query, false, null);
        try {
            if (cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
            // An empty table yields 0, which cannot be told apart from a stored sort value of 0.
            return 0L;
        }
        finally {
            // This runs on every exit, including the early return inside try.
            cursor.close();
            query.g();
        }
    }

    @Override
    public long minId() {
        // Despite the name, this reads the smallest sort value. An empty table also yields 0.
        final s.a0.w_2 query = s.a0.w_2.c("\n            SELECT lorlaza_messages_sort_value\n            FROM lorlaza_messages\n            ORDER BY lorlaza_messages_sort_value ASC\n            LIMIT 1\n        ", 0);
        this.__db.b();
        final Cursor cursor = s.a0.d0.b.b(this.__db, query, false, null);
        try {
            if (cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
            return 0L;
        }
        finally {
            cursor.close();
            query.g();
        }
    }

    @Override
    public s.w.g.a<Integer, LorlazaMessageEntity> pagingSource() {
        final s.a0.w_2 query = s.a0.w_2.c("\n            SELECT `lorlaza_messages`.`lorlaza_messages_id` AS `lorlaza_messages_id`, `lorlaza_messages`.`lorlaza_messages_content` AS `lorlaza_messages_content`, `lorlaza_messages`.`lorlaza_messages_sort_value` AS `lorlaza_messages_sort_value`, `lorlaza_messages`.`lorlaza_messages_display_date` AS `lorlaza_messages_display_date`\n            FROM lorlaza_messages\n            ORDER BY lorlaza_messages_sort_value ASC\n        ", 0);
        return new s.w.g.a<Integer, LorlazaMessageEntity>() {
            @Override
            public s.w.g a() {
                return new LorlazaMessageRowMapper(this, LorlazaMessageDaoImpl.this.__db, query, false, true, "lorlaza_messages");
            }
        };
    }
}
