package app.database.dao;

import android.database.Cursor;

import app.criteria.model.Thread;
import app.util.sql.InQuery;

import java.util.Collection;
import java.util.List;

/**
 * Every write below keeps one order: b(), then a() and k(), then the statement, then p(), and l()
 * last. l() sits in a finally or catch, so it runs whether or not the statement throws. p() is
 * reached only when the statement succeeds.
 */
public final class ActivityDao implements ActivityStore {
    public final s.a0.y_2 deleteByIdStatement;
    public final s.a0.y_2 deleteByThreadIdStatement;
    public final s.a0.y_2 markAllReadStatement;
    public final s.a0.y_2 trimStatement;
    public final s.a0.y_2 deleteAllStatement;
    public final s.a0.o database;
    public final s.a0.k<Thread> insertionAdapter;
    public final s.a0.j<Thread> updateAdapter;

    public ActivityDao(s.a0.o database) {
        this.database = database;
        // Bind indices 1 to 13 map one for one onto the column list in b(), so adding or
        // reordering a column means changing both. With INSERT OR REPLACE, a row that collides on
        // a unique key is deleted and this one written in its place.
        this.insertionAdapter = new s.a0.k<Thread>(database) {
            @Override
            public String b() {
                return "INSERT OR REPLACE INTO `activities` (`activities_id`,`activities_badge_id`,`activities_thread_id`,`activities_type_id`,`activities_created`,`activities_destination_hash`,`activities_display_type`,`activities_icon`,`activities_line1`,`activities_line2`,`activities_line3`,`activities_read`,`activities_sync_date`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void d(s.c0.a.g statement, Thread thread) {
                statement.k(1, thread.id);
                statement.k(2, thread.badgeId);
                statement.k(3, thread.threadId);
                statement.k(4, thread.typeId);
                statement.k(5, thread.created);
                String destinationHash = thread.destinationHash;
                // Each nullable text column is bound as NULL when the field is null, so the stored
                // row matches the object, empty fields included.
                if (destinationHash == null) {
                    statement.o(6);
                } else {
                    statement.d(6, destinationHash);
                }
                String displayType = thread.displayType;
                if (displayType == null) {
                    statement.o(7);
                } else {
                    statement.d(7, displayType);
                }
                String icon = thread.icon;
                if (icon == null) {
                    statement.o(8);
                } else {
                    statement.d(8, icon);
                }
                String line1 = thread.line1;
                if (line1 == null) {
                    statement.o(9);
                } else {
                    statement.d(9, line1);
                }
                String line2 = thread.line2;
                if (line2 == null) {
                    statement.o(10);
                } else {
                    statement.d(10, line2);
                }
                String line3 = thread.line3;
                if (line3 == null) {
                    statement.o(11);
                } else {
                    statement.d(11, line3);
                }
                // read is stored as 1 or 0. findById maps any nonzero value back to true, and
                // markAllRead only touches rows holding 0.
                statement.k(12, (long) (thread.read ? 1 : 0));
                statement.k(13, thread.syncDate);
            }
        };
        // With UPDATE OR ABORT, a constraint failure undoes this statement's change and raises an
        // error. The id is bound twice: as the new value at 1 and as the match key at 14. A Thread
        // whose id has no row changes nothing and inserts nothing.
        this.updateAdapter = new s.a0.j<Thread>(database) {
            @Override
            public String b() {
                return "UPDATE OR ABORT `activities` SET `activities_id` = ?,`activities_badge_id` = ?,`activities_thread_id` = ?,`activities_type_id` = ?,`activities_created` = ?,`activities_destination_hash` = ?,`activities_display_type` = ?,`activities_icon` = ?,`activities_line1` = ?,`activities_line2` = ?,`activities_line3` = ?,`activities_read` = ?,`activities_sync_date` = ? WHERE `activities_id` = ?";
            }

            @Override
            public void d(s.c0.a.g statement, Thread thread) {
                statement.k(1, thread.id);
                statement.k(2, thread.badgeId);
                statement.k(3, thread.threadId);
                statement.k(4, thread.typeId);
                statement.k(5, thread.created);
                String destinationHash = thread.destinationHash;
                if (destinationHash == null) {
                    statement.o(6);
                } else {
                    statement.d(6, destinationHash);
                }
                String displayType = thread.displayType;
                if (displayType == null) {
                    statement.o(7);
                } else {
                    statement.d(7, displayType);
                }
                String icon = thread.icon;
                if (icon == null) {
                    statement.o(8);
                } else {
                    statement.d(8, icon);
                }
                String line1 = thread.line1;
                if (line1 == null) {
                    statement.o(9);
                } else {
                    statement.d(9, line1);
                }
                String line2 = thread.line2;
                if (line2 == null) {
                    statement.o(10);
                } else {
                    statement.d(10, line2);
                }
                String line3 = thread.line3;
                if (line3 == null) {
                    statement.o(11);
                } else {
                    statement.d(11, line3);
                }
                statement.k(12, (long) (thread.read ? 1 : 0));
                statement.k(13, thread.syncDate);
                // WHERE clause key
                statement.k(14, thread.id);
            }
        };
        this.deleteByIdStatement = new s.a0.y_2(database) {
            @Override
            public String b() {
                return "DELETE FROM activities WHERE activities_id = ?";
            }
        };
        this.deleteByThreadIdStatement = new s.a0.y_2(database) {
            @Override
            public String b() {
                return "DELETE FROM activities WHERE activities_thread_id = ?";
            }
        };
        // Rows already read are not rewritten.
        this.markAllReadStatement = new s.a0.y_2(database) {
            @Override
            public String b() {
                return "UPDATE activities SET activities_read = 1 WHERE activities_read = 0";
            }
        };
        // A row goes only when it is older than createdBefore and also outside the keepCount
        // newest rows by created. Example: 120 rows, keepCount 100, all older than the cutoff, so
        // the 20 oldest are deleted. keepCount 0 empties the subquery, so every row older than the
        // cutoff goes. In SQLite a negative LIMIT means no limit, so a negative keepCount deletes
        // nothing. Ties on created at the boundary are cut in no fixed order.
        this.trimStatement = new s.a0.y_2(database) {
            @Override
            public String b() {
                return "DELETE FROM activities WHERE activities_created < ? AND activities_id NOT IN ( SELECT activities_id FROM activities ORDER BY activities_created DESC LIMIT ?)";
            }
        };
        this.deleteAllStatement = new s.a0.y_2(database) {
            @Override
            public String b() {
                return "DELETE FROM activities";
            }
        };
    }

    @Override
    public void insertAll(Collection<Thread> collection) {
        this.database.b();
        s.a0.o db = this.database;
        db.a();
        db.k();
        try {
            this.insertionAdapter.e(collection);
            this.database.p();
        } finally {
            this.database.l();
        }
    }

    @Override
    public void deleteByThreadId(long threadId) {
        this.database.b();
        // The thread id is bound before a() and k() are called.
        s.c0.a.g acquire = this.deleteByThreadIdStatement.a();
        acquire.k(1, threadId);
        s.a0.o db = this.database;
        db.a();
        db.k();
        try {
            acquire.Q();
            this.database.p();
        } finally {
            this.database.l();
            // Free the cached statement for reuse.
            s.a0.y_2 statement = this.deleteByThreadIdStatement;
            if (acquire == statement.c) {
                statement.a_4.set(false);
            }
        }
    }

    /**
     * Returns the number of rows deleted. On failure, l() runs and the statement goes to c before
     * the same exception is rethrown. On success, a_4 is cleared only when acquire is the
     * statement held in c.
     */
    @Override
    public int deleteAll() {
        this.database.b();
        s.c0.a.g acquire = this.deleteAllStatement.a();
        s.a0.o db = this.database;
        db.a();
        db.k();
        int deleted;
        try {
            deleted = acquire.Q();
            this.database.p();
        } catch (Throwable th) {
            this.database.l();
            this.deleteAllStatement.c(acquire);
            throw th;
        }
        this.database.l();
        s.a0.y_2 statement = this.deleteAllStatement;
        if (acquire == statement.c) {
            statement.a_4.set(false);
        }
        return deleted;
    }

    /**
     * The SQL is built and compiled on every call because the number of placeholders depends on
     * the list size. That is why no cached statement is involved and nothing is released
     * afterwards.
     */
    @Override
    public void deleteByThreadIds(List<Long> list) {
        // One placeholder per id.
        String sql = InQuery.finish(list, InQuery.start(this.database, "DELETE FROM activities WHERE activities_thread_id IN ("), ")");
        s.c0.a.g statement = this.database.e(sql);
        // Ids are bound in iteration order from index 1, one per placeholder. A null id is bound
        // as NULL, and IN never matches NULL, so it deletes nothing.
        int i = 1;
        for (Long next : list) {
            if (next == null) {
                statement.o(i);
            } else {
                statement.k(i, next.longValue());
            }
            i++;
        }
        s.a0.o db = this.database;
        db.a();
        db.k();
        try {
            statement.Q();
            this.database.p();
        } finally {
            this.database.l();
        }
    }

    @Override
    public void deleteById(long id) {
        this.database.b();
        s.c0.a.g acquire = this.deleteByIdStatement.a();
        acquire.k(1, id);
        s.a0.o db = this.database;
        db.a();
        db.k();
        try {
            acquire.Q();
            this.database.p();
        } finally {
            this.database.l();
            s.a0.y_2 statement = this.deleteByIdStatement;
            if (acquire == statement.c) {
                statement.a_4.set(false);
            }
        }
    }

    /**
     * Same shape as deleteByThreadIds, but matched on activities_id.
     */
    @Override
    public void deleteByIds(List<Long> list) {
        String sql = InQuery.finish(list, InQuery.start(this.database, "DELETE FROM activities WHERE activities_id IN ("), ")");
        s.c0.a.g statement = this.database.e(sql);
        int i = 1;
        for (Long next : list) {
            if (next == null) {
                statement.o(i);
            } else {
                statement.k(i, next.longValue());
            }
            i++;
        }
        s.a0.o db = this.database;
        db.a();
        db.k();
        try {
            statement.Q();
            this.database.p();
        } finally {
            this.database.l();
        }
    }

    /**
     * The whole collection is written between one k() and one l(). If any single update throws,
     * p() is skipped for all of them.
     */
    @Override
    public void updateAll(Collection<Thread> collection) {
        this.database.b();
        s.a0.o db = this.database;
        db.a();
        db.k();
        try {
            this.updateAdapter.f(collection);
            this.database.p();
        } finally {
            this.database.l();
        }
    }

    /**
     * Returns null when no row has this id. Only the first row is read.
     */
    @Override
    public Thread findById(long id) {
        s.a0.w_2 query = s.a0.w_2.c("SELECT * FROM activities WHERE activities_id = ?", 1);
        query.k(1, id);
        this.database.b();
        Cursor cursor = s.a0.d0.b.b(this.database, query, false, null);
        Thread thread;
        try {
            // Columns are looked up by name, so the column order of SELECT * does not matter.
            int idColumn = s.y.n.m(cursor, "activities_id");
            int badgeIdColumn = s.y.n.m(cursor, "activities_badge_id");
            int threadIdColumn = s.y.n.m(cursor, "activities_thread_id");
            int typeIdColumn = s.y.n.m(cursor, "activities_type_id");
            int createdColumn = s.y.n.m(cursor, "activities_created");
            int destinationHashColumn = s.y.n.m(cursor, "activities_destination_hash");
            int displayTypeColumn = s.y.n.m(cursor, "activities_display_type");
            int iconColumn = s.y.n.m(cursor, "activities_icon");
            int line1Column = s.y.n.m(cursor, "activities_line1");
            int line2Column = s.y.n.m(cursor, "activities_line2");
            int line3Column = s.y.n.m(cursor, "activities_line3");
            int readColumn = s.y.n.m(cursor, "activities_read");
            int syncDateColumn = s.y.n.m(cursor, "activities_sync_date");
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
                // Any nonzero stored value reads as true.
                thread.read = cursor.getInt(readColumn) != 0;
                thread.syncDate = cursor.getLong(syncDateColumn);
            } else {
                thread = null;
            }
        } finally {
            // Both cleanup calls run even if reading a column throws.
            cursor.close();
            query.g();
        }
        return thread;
    }

    /**
     * Returns the number of rows deleted. keepCount is widened to long only for binding.
     */
    @Override
    public int trim(long createdBefore, int keepCount) {
        this.database.b();
        s.c0.a.g acquire = this.trimStatement.a();
        acquire.k(1, createdBefore);
        acquire.k(2, (long) keepCount);
        s.a0.o db = this.database;
        db.a();
        db.k();
        int deleted;
        try {
            deleted = acquire.Q();
            this.database.p();
        } finally {
            this.database.l();
            s.a0.y_2 statement = this.trimStatement;
            if (acquire == statement.c) {
                statement.a_4.set(false);
            }
        }
        return deleted;
    }

    @Override
    public void markAllRead() {
        this.database.b();
        s.c0.a.g acquire = this.markAllReadStatement.a();
        s.a0.o db = this.database;
        db.a();
        db.k();
        try {
            acquire.Q();
            this.database.p();
        } catch (Throwable th) {
            this.database.l();
            this.markAllReadStatement.c(acquire);
            throw th;
        }
        this.database.l();
        s.a0.y_2 statement = this.markAllReadStatement;
        if (acquire == statement.c) {
            statement.a_4.set(false);
        }
    }
}
