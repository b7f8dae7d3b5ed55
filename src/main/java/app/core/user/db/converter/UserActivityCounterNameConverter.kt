/*
 * Room type converter that keeps a CounterType as its value string, not its constant name, and
 * reads it back.
 */
package app.core.user.db.converter

import androidx.room.TypeConverter
import app.db.model.CounterType

/**
 * Stores a counter under its type's name.
 */
object UserActivityCounterNameConverter {
    @JvmStatic
    @TypeConverter
    fun toDatabaseValue(type: CounterType?): String? = type?.value

    /**
     * Linear search over the constants; an unknown or null string gives null.
     */
    @JvmStatic
    @TypeConverter
    fun fromDatabaseValue(value: String?): CounterType? = CounterType.values().firstOrNull { it.value == value }
}
