/*
 * Recreates a user's database file at an older version and fills it with rows. The schema comes
 * from the current Room schema with the later migrations' additions undone. The test then opens
 * the application's shared database over that file, so the app's own migrations run up to 39. One
 * test starts at 26 and checks that only preserved tables keep their rows. The other starts at 34
 * and checks that values survive a column rename.
 */
package app.database.migration

import android.content.Context
import androidx.room.Room
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelnono.apps.android.app.PepperApplication
import com.pelnono.database.PepperDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** A user's database at an older version opens through the app's own provider and its migrations. */
@RunWith(AndroidJUnit4::class)
class MigrationPathTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * Flattens every column of every row into one list, in row order. getString yields null for
     * NULL cells.
     */
    private fun SupportSQLiteDatabase.strings(sql: String): List<String?> =
        query(sql).use { c -> generateSequence { if (c.moveToNext()) (0 until c.columnCount).map(c::getString) else null }.flatten().toList() }

    /**
     * Each column name gets the table prefix. For example, drop(32, "threads", "shareable_link")
     * gives 32 to "ALTER TABLE `threads` DROP COLUMN `threads_shareable_link`".
     */
    private fun drop(version: Int, table: String, vararg columns: String) =
        columns.map { version to "ALTER TABLE `$table` DROP COLUMN `${table}_$it`" }

    /**
     * What the migrations from 26 to 39 add to a table in place, or create anew, undone, newest first:
     * (the version that added it, the statement). A table they drop and create again stands as at 39.
     */
    private val undo = drop(39, "destinations", "pre_filled_fields_title", "pre_filled_fields_description",
        "pre_filled_fields_url", "pre_filled_fields_code") +
        drop(38, "android_template_notification_columns", "user_activity_type_id") +
        drop(37, "criteria", "unknown_fields") +
        drop(35, "destinations", "utm_referrer") +
        listOf(35 to "ALTER TABLE `destinations` RENAME COLUMN `destinations_utm_thread_list` TO `destinations_thread_list_utm`") +
        drop(34, "destinations", "web_view_url", "web_view_title", "web_view_screen_name") +
        listOf(34 to "DROP TABLE `price_comparison_product`", 34 to "DROP TABLE `price_comparison_title`") +
        drop(33, "destinations", "thread_list_utm") + listOf(33 to "DROP TABLE `thread_suggestions`") +
        drop(32, "threads", "shareable_link") + drop(30, "criteria", "only_discussions", "only_vouchers", "only_feedback",
        "only_non_expired", "only_online", "location_ids", "show_clearance", "min_price", "max_price", "whereabouts")

    /**
     * Writes the app's database file at version [from] (the schema of 39 as Room creates it, less
     * what the later migrations add), with [rows], then opens the app's own database on it.
     */
    private fun upgrade(from: Int, rows: String): SupportSQLiteDatabase {
        // A throwaway in-memory database at the current version supplies its CREATE statements.
        // Entries with NULL sql (automatic indexes), SQLite's internal objects and the two
        // metadata tables are skipped. The database is closed once read.
        val schema = Room.inMemoryDatabaseBuilder(context, PepperDatabase::class.java).build().run {
            openHelper.writableDatabase.strings("SELECT sql FROM sqlite_master WHERE sql NOT NULL AND name NOT LIKE " +
                "'sqlite%' AND name NOT IN ('android_metadata', 'room_master_table')").also { close() }
        }
        // The callback stamps the file with version from, so the app's database later sees the
        // file as out of date and migrates it.
        val callback = object : SupportSQLiteOpenHelper.Callback(from) {
            // Runs the schema, then the undo steps of versions newer than from, newest first, then
            // each semicolon-separated insert. For from 34, steps 39, 38, 37 and both 35 steps
            // apply, so destinations has thread_list_utm and still has the web_view columns.
            override fun onCreate(db: SupportSQLiteDatabase) {
                (schema + undo.filter { it.first > from }.map { it.second } + rows.split(";")).forEach { db.execSQL(it!!) }
            }

            // Upgrading is left to the app's database, so this helper does nothing on upgrade.
            override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit
        }
        // The file is written under the name the doc above calls the app's database file. It is
        // closed again so the app's database can open it.
        FrameworkSQLiteOpenHelperFactory().create(SupportSQLiteOpenHelper.Configuration.builder(context)
            .name("pepper_room.db").callback(callback).build()).writableDatabase.close()
        // Opening the shared database's writable connection is what runs the registered migrations
        // from the stamped version.
        return PepperApplication.sharedDatabase.openHelper.writableDatabase
    }

    /**
     * The template has two %s slots, one for extra column names and one for matching values. With
     * empty strings it covers only the columns every version has: hash d1, additional_info_id 1
     * and zeros elsewhere.
     */
    private val destinationRow = "INSERT INTO destinations (destinations_hash, destinations_additional_info_id, " +
        "destinations_comment_id, destinations_event_id, destinations_group_id, destinations_merchant_id, " +
        "destinations_thread_id, destinations_thread_type_id, destinations_update_id, destinations_user_id, " +
        "destinations_append_debug_info_to_body%s) VALUES ('d1', 1, 0, 0, 0, 0, 0, 0, 0, 0, 0%s)"

    @Test
    fun version26UpgradesTo39KeepingThePreservedTablesRowsOnly() {
        // Besides destinations, there is one criteria row and one users_top_badges row.
        val db = upgrade(26, destinationRow.format("", "") + "; INSERT INTO criteria (criteria_hash) VALUES ('c1');" +
            "INSERT INTO users_top_badges VALUES (1, 2, 0)")

        assertEquals(39, db.version)
        // The destinations value is kept. The criteria row is kept, and its unknown_fields column,
        // added at 37, is NULL. users_top_badges is emptied.
        assertEquals(listOf("1"), db.strings("SELECT destinations_additional_info_id FROM destinations"))
        assertEquals(listOf("c1"), db.strings("SELECT criteria_hash FROM criteria WHERE criteria_unknown_fields IS NULL"))
        assertEquals(listOf("0"), db.strings("SELECT COUNT(*) FROM users_top_badges"))
        val tables = db.strings("SELECT name FROM sqlite_master WHERE type = 'table'")
        // Every table on the preserved list still exists after the upgrade.
        assertTrue(tables.containsAll(DropOtherTablesMigration.PRESERVED_TABLES))
    }

    @Test
    fun destinationsRebuiltFrom34KeepEachValueUnderItsNewColumn() {
        // At 34 the table has thread_list_utm and web_view_url, which receive 'utm' and 'w'.
        val db = upgrade(34, destinationRow.format(", destinations_thread_list_utm, destinations_web_view_url", ", 'utm', 'w'"))

        // The rename at 35 moves 'utm' to the new column name, web_view_url keeps 'w', and
        // utm_referrer, added at 35, starts NULL.
        assertEquals(listOf("utm", "w", null), db.strings("SELECT destinations_utm_thread_list, destinations_web_view_url, " +
            "destinations_utm_referrer FROM destinations"))
    }
}
