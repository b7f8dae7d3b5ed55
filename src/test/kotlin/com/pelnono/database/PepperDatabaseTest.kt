/*
 * Builds PepperDatabase in memory on the test thread, checks that the SQLite version Room sets is
 * 39 and that a threads table exists, then closes it. allowMainThreadQueries lets these direct
 * queries run on the test's thread.
 */
package com.pelnono.database

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class PepperDatabaseTest {

    @Test
    fun opensAtSchemaVersion39WithItsTables() {
        val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), PepperDatabase::class.java)
            .allowMainThreadQueries().build()
        val sqlite = db.openHelper.writableDatabase
        assertEquals(39, sqlite.version)
        sqlite.query("SELECT name FROM sqlite_master WHERE type = 'table' AND name = 'threads'").use {
            assertTrue(it.moveToFirst())
        }
        db.close()
    }
}
