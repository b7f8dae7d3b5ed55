/*
 * Builds a tiny SQLite database by hand at version 30 with three one-column tables and puts one
 * row in each. It then runs BannersMigration directly on that database, without Room, and checks
 * which tables keep their data, which are emptied and which are rebuilt with new columns.
 */
package app.database.migration

import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class BannersMigrationTest {

    private fun openDatabase(): SupportSQLiteDatabase {
        // The version given to the callback is the version stamped on the new database. onCreate
        // makes only the three tables this test needs.
        val callback = object : SupportSQLiteOpenHelper.Callback(30) {
            override fun onCreate(db: SupportSQLiteDatabase) {
                db.execSQL("CREATE TABLE `destinations` (`destinations_hash` TEXT NOT NULL, PRIMARY KEY(`destinations_hash`))")
                db.execSQL("CREATE TABLE `threads` (`threads_id` INTEGER NOT NULL, PRIMARY KEY(`threads_id`))")
                db.execSQL("CREATE TABLE `banners` (`banners_hash` TEXT NOT NULL, PRIMARY KEY(`banners_hash`))")
            }

            // The database is always created fresh here, so there is never an upgrade to handle.
            override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit
        }
        // A null name makes the helper open an in-memory database, so nothing is left between
        // runs.
        val configuration = SupportSQLiteOpenHelper.Configuration.builder(ApplicationProvider.getApplicationContext())
            .name(null)
            .callback(callback)
            .build()
        return FrameworkSQLiteOpenHelperFactory().create(configuration).writableDatabase
    }

    /**
     * Moves to the single COUNT row and reads column 0. use closes the cursor.
     */
    private fun count(db: SupportSQLiteDatabase, table: String): Int =
        db.query("SELECT COUNT(*) FROM `$table`").use { it.moveToFirst(); it.getInt(0) }

    @Test
    fun keepsPreservedTablesEmptiesTheOthersAndRebuildsBanners() {
        val db = openDatabase()
        db.execSQL("INSERT INTO `destinations` VALUES ('d1')")
        db.execSQL("INSERT INTO `threads` VALUES (1)")
        db.execSQL("INSERT INTO `banners` VALUES ('b1')")

        BannersMigration().migrate(db)

        // destinations keeps its row, threads loses its row, and banners comes back empty.
        assertEquals(1, count(db, "destinations"))
        assertEquals(0, count(db, "threads"))
        assertEquals(0, count(db, "banners"))
        // Column 1 of each table_info row holds the column name.
        val columns = db.query("PRAGMA table_info(`banners`)").use { c ->
            generateSequence { if (c.moveToNext()) c.getString(1) else null }.toList()
        }
        assertTrue(columns.contains("banners_custom_targeting_values"))
        // Counting rows of this table fails if the table does not exist, so this checks that the
        // migration created it empty.
        assertEquals(0, count(db, "criteria_sponsored_thread"))
    }
}
