/*
 * Stores anonymous-user values as text keyed by AnonymousUserKey and lets callers observe one key
 * as a Flow, either raw or parsed to Long.
 */
package app.db.dao

import androidx.annotation.RestrictTo
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.db.entity.ANONYMOUS_USER_DATA_KEY
import app.db.entity.ANONYMOUS_USER_DATA_VALUE
import app.db.entity.AnonymousUserDataEntity
import app.db.model.AnonymousUserKey
import kotlinx.coroutines.flow.Flow

@Dao
@RestrictTo(RestrictTo.Scope.LIBRARY)
internal interface AnonymousUserDataDao {
    @Query("SELECT $ANONYMOUS_USER_DATA_VALUE FROM anonymous_user_data WHERE $ANONYMOUS_USER_DATA_KEY = :key")
    fun findByKeyFlow(key: AnonymousUserKey): Flow<String?>

    /**
     * Parses each emission with toLongOrNull, so "42" gives 42 and "abc" gives null.
     */
    fun findByKeyAsLongFlow(key: AnonymousUserKey): Flow<Long?> = AnonymousUserLongFlow(findByKeyFlow(key))

    /**
     * Replaces any row that has the same key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entity: AnonymousUserDataEntity)
}
