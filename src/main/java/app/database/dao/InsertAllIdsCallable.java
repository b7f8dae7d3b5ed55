package app.database.dao;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;


import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Inserts the users in one transaction and returns one Long per item, in collection order. An
 * empty list yields an empty result and still reaches p().
 */
public class InsertAllIdsCallable implements Callable<List<Long>> {
    public final ThreadCriteriaDaoImpl userDao;
    public final List users;

    public InsertAllIdsCallable(ThreadCriteriaDaoImpl threadCriteriaDaoImpl, List list) {
        this.userDao = threadCriteriaDaoImpl;
        this.users = list;
    }

    @Override
    public List<Long> call() {
        o database = this.userDao.database;
        database.a();
        database.k();
        List<Long> result;
        try {
            k adapter = this.userDao.userInsertAdapter;
            Collection items = this.users;
            g statement = adapter.a();
            try {
                // Insert each item and collect the generated row ids in order
                result = new ArrayList<>(items.size());
                int index = 0;
                for (Object item : items) {
                    adapter.d(statement, item);
                    result.add(index, Long.valueOf(statement.F0()));
                    index++;
                }
            } finally {
                // c() runs even when an insert throws mid-loop. In that case p() is never reached,
                // and only l() follows.
                adapter.c(statement);
            }
            this.userDao.database.p();
        } finally {
            this.userDao.database.l();
        }
        return result;
    }
}
