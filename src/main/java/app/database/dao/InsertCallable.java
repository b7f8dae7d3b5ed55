/*
 * Inserts one CriteriaGroupRelation through the AppDatabase's relation DAO inside a transaction on
 * its Room database and returns the id that insert reports.
 */
package app.database.dao;

import androidx.room.RoomDatabase;
import app.database.model.CriteriaGroupRelation;
import java.util.concurrent.Callable;

public class InsertCallable implements Callable<Long> {

    private final CriteriaGroupRelation entity;
    private final AppDatabase database;

    public InsertCallable(AppDatabase database, CriteriaGroupRelation entity) {
        this.database = database;
        this.entity = entity;
    }

    @Override
    public Long call() {
        RoomDatabase _db = database.database;
        _db.beginTransaction();
        try {
            Long insertedId = database.criteriaGroupRelationDao.insert(entity);
            _db.setTransactionSuccessful();
            // The id is returned from inside try, but the finally block still ends the transaction
            // first, committing it because it was marked successful.
            return insertedId;
        } finally {
            _db.endTransaction();
        }
    }
}
