/*
 * Runs the DAO's shared deleteByCriteriaHashStatement once, with the given string bound to its
 * single parameter, inside a transaction on the DAO's database, and returns Unit. The caller must
 * be off the main thread, because assertNotMainThread runs before the transaction begins.
 */
package app.database.dao;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

import java.util.concurrent.Callable;

public class SetNameCallable implements Callable<Unit> {
    public final ThreadCriteriaDaoImpl userDao;
    public final String name;

    public SetNameCallable(ThreadCriteriaDaoImpl threadCriteriaDaoImpl, String str) {
        this.userDao = threadCriteriaDaoImpl;
        this.name = str;
    }

    @Override
    public Unit call() {
        SupportSQLiteStatement acquire = this.userDao.deleteByCriteriaHashStatement.acquire();
        String str = this.name;
        // A null string is bound as SQL NULL rather than passed to bindString.
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        // The statement is acquired before the transaction starts. release(acquire) runs in finally
        // after endTransaction(), on both success and failure.
        RoomDatabase database = this.userDao.database;
        database.assertNotMainThread();
        database.beginTransaction();
        try {
            // The affected-row count is discarded, so a call that matches nothing still completes
            // normally.
            acquire.executeUpdateDelete();
            this.userDao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.userDao.database.endTransaction();
            this.userDao.deleteByCriteriaHashStatement.release(acquire);
        }
    }
}
