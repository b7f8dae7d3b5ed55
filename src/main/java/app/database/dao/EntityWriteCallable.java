/*
 * Inserts one ThreadEntity through the AppDatabase's entity DAO inside a transaction on its
 * underlying Room database, as a Callable that yields Kotlin's Unit.
 */
package app.database.dao;

import androidx.room.RoomDatabase;
import app.criteria.model.ThreadEntity;
import java.util.concurrent.Callable;
import kotlin.Unit;

public class EntityWriteCallable implements Callable<Unit> {

    private final ThreadEntity entity;
    private final AppDatabase database;

    public EntityWriteCallable(AppDatabase database, ThreadEntity entity) {
        this.database = database;
        this.entity = entity;
    }

    @Override
    public Unit call() {
        RoomDatabase _db = database.database;
        _db.beginTransaction();
        try {
            database.entityDao.insert(entity);
            _db.setTransactionSuccessful();
            // Unit.INSTANCE is Kotlin's single Unit value; it is returned only after the
            // transaction is marked successful.
            return Unit.INSTANCE;
        } finally {
            _db.endTransaction();
        }
    }
}
