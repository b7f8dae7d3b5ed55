/*
 * Room row for anonymous user data; the key is the primary key, so each AnonymousUserKey holds at
 * most one nullable string.
 */
package app.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import app.db.model.AnonymousUserKey

@Entity(tableName = ANONYMOUS_USER_DATA)
internal data class AnonymousUserDataEntity(
    @PrimaryKey
    @ColumnInfo(name = ANONYMOUS_USER_DATA_KEY)
    val key: AnonymousUserKey,
    @ColumnInfo(name = ANONYMOUS_USER_DATA_VALUE)
    val value: String?,
)
