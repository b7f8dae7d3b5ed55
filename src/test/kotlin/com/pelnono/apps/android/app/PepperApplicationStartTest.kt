/*
 * Checks under Robolectric what application start leaves behind. The application object is a
 * PepperApplication with its launch time set. Both shared Room databases open at the schema
 * versions and with the tables these tests assert.
 */
package com.pelnono.apps.android.app

import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class PepperApplicationStartTest {

    @Test
    fun startCreatesTheApplicationNamedInTheManifest() {
        // Robolectric creates the manifest's application before each test, so its start has
        // already run when it is read here.
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        assertTrue(app is PepperApplication)
        assertTrue(PepperApplication.launchTimeMillis > 0)
    }

    @Test
    fun startOpensThePreferencesDatabaseWithItsSchema() {
        // Asking for the writable database makes Room open the file, so the version and tables
        // checked are those left after any creation or migration.
        val db = PepperApplication.sharedPreferencesDatabase.openHelper.writableDatabase
        assertEquals(3, db.version)
        val tables = db.query("SELECT name FROM sqlite_master WHERE type = 'table'").use { c ->
            generateSequence { if (c.moveToNext()) c.getString(0) else null }.toSet()
        }
        assertTrue(tables.containsAll(listOf("anonymous_user_data", "authenticated_user", "user_activity_counter")))
    }

    @Test
    fun startOpensTheMainDatabaseWithItsSchema() {
        val db = PepperApplication.sharedDatabase.openHelper.writableDatabase

        assertEquals(39, db.version)
        // Only the threads table is looked for; moveToFirst is false if sqlite_master has no such
        // row.
        db.query("SELECT name FROM sqlite_master WHERE type = 'table' AND name = 'threads'").use {
            assertTrue(it.moveToFirst())
        }
    }
}
