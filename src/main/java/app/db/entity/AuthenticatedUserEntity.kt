/*
 * Room row for account data; each AccountField key appears once and holds its value as nullable
 * text for the DAO to parse.
 */
package app.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import app.db.model.AccountField

@Entity(tableName = AUTHENTICATED_USER)
internal data class AuthenticatedUserEntity(
    @PrimaryKey
    @ColumnInfo(name = AUTHENTICATED_USER_KEY)
    val key: AccountField,
    @ColumnInfo(name = AUTHENTICATED_USER_VALUE)
    val value: String?,
)
