/*
 * Room database base type giving access to the analytics event DAO.
 */
package com.pelnono.analytics.database

import androidx.room.RoomDatabase
import app.analytics.dao.AnalyticsEventDao

abstract class AnalyticsDatabase : RoomDatabase() {
    abstract fun eventDao(): AnalyticsEventDao
}
