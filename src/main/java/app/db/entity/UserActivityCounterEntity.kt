/*
 * Room row for activity counters keyed by CounterType, so each counter name has exactly one
 * integer count.
 */
package app.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import app.db.model.CounterType

@Entity(tableName = USER_ACTIVITY_COUNTER)
data class UserActivityCounterEntity(
    @PrimaryKey
    @ColumnInfo(name = USER_ACTIVITY_COUNTER_KEY)
    val name: CounterType,
    @ColumnInfo(name = USER_ACTIVITY_COUNTER_VALUE)
    val counter: Int,
)
