/*
 * Keeps account fields as text rows keyed by AccountField. Its Flow views emit again when the
 * table changes, and Long or Boolean wrappers parse that same query. It also offers a blocking
 * read, a bulk upsert and a full clear.
 */
package app.db.dao

import androidx.annotation.RestrictTo
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.db.entity.AUTHENTICATED_USER_KEY
import app.db.entity.AUTHENTICATED_USER_VALUE
import app.db.entity.AuthenticatedUserEntity
import app.db.model.AccountField
import kotlinx.coroutines.flow.Flow

@Dao
@RestrictTo(RestrictTo.Scope.LIBRARY)
internal interface AuthenticatedUserDao {
    @Query("SELECT $AUTHENTICATED_USER_VALUE FROM authenticated_user WHERE $AUTHENTICATED_USER_KEY = :key")
    fun findByKeyAsStringFlow(key: AccountField): Flow<String?>

    fun findByKeyAsLongFlow(key: AccountField): Flow<Long?> = AuthenticatedUserLongFlow(findByKeyAsStringFlow(key))

    /**
     * toBoolean gives true only for "true" in any letter case, so "1" or "yes" give false, and a
     * missing row stays null.
     */
    fun findByKeyAsBooleanFlow(key: AccountField): Flow<Boolean?> = AuthenticatedUserBooleanFlow(findByKeyAsStringFlow(key))

    @Query("SELECT $AUTHENTICATED_USER_VALUE FROM authenticated_user WHERE $AUTHENTICATED_USER_KEY = :key")
    fun findByKey(key: AccountField): String?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(entities: List<AuthenticatedUserEntity>)

    @Query("DELETE FROM authenticated_user")
    suspend fun deleteAll()
}
