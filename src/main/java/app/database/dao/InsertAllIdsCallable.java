package app.database.dao;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;


import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Inserts the users in one transaction and returns one Long per item, in collection order. An
 * empty list yields an empty result and still reaches setTransactionSuccessful().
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
        RoomDatabase database = this.userDao.database;
        database.assertNotMainThread();
        database.beginTransaction();
        List<Long> result;
        try {
            EntityInsertionAdapter adapter = this.userDao.userInsertAdapter;
            Collection items = this.users;
            // One row id per item, in order; the adapter acquires and releases its statement.
            result = adapter.insertAndReturnIdsList(items);
            this.userDao.database.setTransactionSuccessful();
        } finally {
            this.userDao.database.endTransaction();
        }
        return result;
    }
}
