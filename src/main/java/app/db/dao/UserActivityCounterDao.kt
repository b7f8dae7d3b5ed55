/*
 * Tracks named activity counters, one row per CounterType. Callers observe a counter as a Flow,
 * seed it with insert and raise it in place with increment.
 */
package app.db.dao

import androidx.annotation.RestrictTo
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.db.entity.USER_ACTIVITY_COUNTER_KEY
import app.db.entity.USER_ACTIVITY_COUNTER_VALUE
import app.db.entity.UserActivityCounterEntity
import app.db.model.CounterType
import kotlinx.coroutines.flow.Flow

@Dao
@RestrictTo(RestrictTo.Scope.LIBRARY)
public interface UserActivityCounterDao {
    @Query("SELECT * FROM user_activity_counter WHERE $USER_ACTIVITY_COUNTER_KEY = :name")
    public fun findByNameFlow(name: CounterType): Flow<UserActivityCounterEntity>

    @Query(
        """
        UPDATE
            user_activity_counter
        SET
            $USER_ACTIVITY_COUNTER_VALUE = $USER_ACTIVITY_COUNTER_VALUE + 1
        WHERE
            $USER_ACTIVITY_COUNTER_KEY = :name
    """,
    )
    /**
     * The UPDATE changes only an existing row, so a counter that was never inserted stays absent.
     * A row at 3 becomes 4.
     */
    public suspend fun increment(name: CounterType)

    /**
     * REPLACE overwrites the current count, resetting it to the given value.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public fun insert(entity: UserActivityCounterEntity)

    @Query("DELETE FROM user_activity_counter")
    public fun deleteAll()
}
