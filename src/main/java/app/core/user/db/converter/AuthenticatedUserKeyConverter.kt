/*
 * Room type converter that keeps an AccountField as its constant name and reads it back; null
 * stays null.
 */
package app.core.user.db.converter

import androidx.room.TypeConverter
import app.db.model.AccountField

/**
 * Stores an account field under its name.
 */
object AuthenticatedUserKeyConverter {
    @JvmStatic
    @TypeConverter
    fun toDatabaseValue(field: AccountField?): String? = field?.name

    @JvmStatic
    @TypeConverter
    fun fromDatabaseValue(value: String?): AccountField? = value?.let(AccountField::valueOf)
}
