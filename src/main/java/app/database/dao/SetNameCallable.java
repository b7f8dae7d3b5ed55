package app.database.dao;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;


import java.util.concurrent.Callable;

/**
 * Executes deleteByCriteriaHashStatement inside a transaction, with name as its only parameter. A
 * null name is bound as NULL.
 */
public class SetNameCallable implements Callable<v.l> {
    public final ThreadCriteriaDaoImpl userDao;
    public final String name;

    public SetNameCallable(ThreadCriteriaDaoImpl threadCriteriaDaoImpl, String str) {
        this.userDao = threadCriteriaDaoImpl;
        this.name = str;
    }

    @Override
    public v.l call() {
        g acquire = this.userDao.deleteByCriteriaHashStatement.a();
        String str = this.name;
        if (str == null) {
            acquire.o(1);
        } else {
            acquire.d(1, str);
        }
        // The statement is acquired before the transaction starts. c(acquire) runs in finally
        // after l(), on both success and failure.
        o database = this.userDao.database;
        database.a();
        database.k();
        try {
            acquire.Q();
            this.userDao.database.p();
            return v.l.a;
        } finally {
            this.userDao.database.l();
            this.userDao.deleteByCriteriaHashStatement.c(acquire);
        }
    }
}
