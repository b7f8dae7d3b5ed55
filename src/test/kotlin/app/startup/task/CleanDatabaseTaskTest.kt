/*
 * Drives CleanDatabaseTask directly on the shared database after the start-up load has finished.
 * runAfter stores a previous start time and runs the task on a worker thread. insert adds raw rows
 * with every NOT NULL column defaulted to 0, and ids reads one column back as a set of strings.
 * One test shows that a first run leaves rows in place. The other builds referenced and orphaned
 * rows across the criteria, banner and thread tables, then checks that only the orphans are
 * deleted.
 */
package app.startup.task

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.start.StartUpLoad
import com.pelnono.apps.android.app.PepperApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import java.util.concurrent.Executors

// The start-up clean-up: its first run only notes the time; a run more than a day later deletes, in one transaction,
// the rows that nothing refers to any more (AppProviders.cleanOldRecords) and keeps the others.
@RunWith(AndroidJUnit4::class)
class CleanDatabaseTaskTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val preferences get() = context.getSharedPreferences("pepper_preferences", Context.MODE_PRIVATE)
    private val sql get() = PepperApplication.sharedDatabase.openHelper.writableDatabase

    /** Opening the database starts the start-up load, whose clean-up is a first run. */
    @Before
    fun awaitStartUpLoad() = StartUpLoad.await()

    /**
     * Returns 0 when the key is absent, which is the same value runAfter(0) stores to make a run
     * count as the first.
     */
    private fun lastRun() = preferences.getLong("clean_database_last_start_date", 0)

    /**
     * Stores lastRun as the previous start before the task reads it; commit() makes that write
     * land first. The task's status code comes back through the executor's future.
     */
    private fun runAfter(lastRun: Long): Int {
        preferences.edit().putLong("clean_database_last_start_date", lastRun).commit()
        return Executors.newSingleThreadExecutor().submit<Int> { CleanDatabaseTask(context, null).run() }.get()
    }

    /** Inserts a row, filling the NOT NULL columns not given with 0. */
    private fun insert(table: String, vararg values: Pair<String, Any>) {
        val row = ContentValues()
        sql.query("PRAGMA table_info(`$table`)").use { c -> while (c.moveToNext()) if (c.getInt(3) == 1) row.put(c.getString(1), 0) }
        // A value that is not a String must be a Number and is stored as a Long, so Int arguments
        // such as thread ids and Long times are stored the same way.
        values.forEach { (k, v) -> if (v is String) row.put(k, v) else row.put(k, (v as Number).toLong()) }
        sql.insert(table, SQLiteDatabase.CONFLICT_ABORT, row)
    }

    /**
     * Reads every value as a string, so numeric ids compare as text such as "1", and duplicate
     * values collapse into one set entry.
     */
    private fun ids(table: String, column: String): Set<String> = sql.query("SELECT `$column` FROM `$table`").use { c ->
        generateSequence { if (c.moveToNext()) c.getString(0) else null }.toSet()
    }

    @Test
    fun theFirstRunOnlyNotesTheTime() {
        insert("threads", "threads_id" to 1)

        // With a previous start of 0 the task still returns 1 and notes a time, yet the inserted
        // thread remains.
        assertEquals(1, runAfter(0))
        assertTrue(lastRun() > 0)
        assertEquals(setOf("1"), ids("threads", "threads_id"))
    }

    @Test
    fun aLaterRunDeletesTheRowsNothingRefersTo() {
        // Only the criteria "kept" still has its thread list; "gone" lost it.
        insert("criteria_thread_list_order", "criteria_thread_list_order_criteria_hash" to "kept",
            "criteria_thread_list_order_sort_order" to "desc", "criteria_thread_list_order_sync_date_in_milliseconds" to System.currentTimeMillis())
        // Each list puts one row under kept and one under gone. Threads 1, 3 and 5 hang off kept,
        // and 2, 4 and 6 off gone.
        listOf("kept" to 1, "gone" to 2).forEach { (hash, thread) ->
            insert("criteria_thread_list", "criteria_thread_list_criteria_hash" to hash, "criteria_thread_list_thread_id" to thread, "criteria_thread_list_sort_value" to "1")
        }
        listOf("kept" to 3, "gone" to 4).forEach { (hash, thread) ->
            insert("criteria_pinned_thread", "criteria_pinned_thread_criteria_hash" to hash, "criteria_pinned_thread_thread_id" to thread, "criteria_pinned_thread_title" to "t")
        }
        listOf("kept" to 5, "gone" to 6).forEach { (hash, thread) ->
            insert("criteria_sponsored_thread", "criteria_sponsored_thread_id" to "s$thread", "criteria_sponsored_thread_criteria_hash" to hash,
                "criteria_sponsored_thread_thread_id" to thread)
        }
        listOf("kept" to "b1", "gone" to "b2").forEach { (hash, banner) ->
            insert("criteria_list_banners", "criteria_list_banners_criteria_hash" to hash, "criteria_list_banners_banner_hash" to banner)
        }
        // No criteria row names b3, and no list row names thread 7, so both should be deleted
        // along with every row under gone.
        listOf("b1", "b2", "b3").forEach { insert("banners", "banners_hash" to it, "banners_display_type" to "regular") }
        (1..7).forEach { insert("threads", "threads_id" to it) }
        // Two days back is more than the one-day gap, so this run deletes rows instead of only
        // noting the time.
        val twoDaysAgo = System.currentTimeMillis() - 2 * 86_400_000L

        assertEquals(1, runAfter(twoDaysAgo))

        // The stored start time is replaced by this run's time, so it ends up later than the value
        // stored before the run.
        assertTrue(lastRun() > twoDaysAgo)
        assertEquals(setOf("kept"), ids("criteria_thread_list", "criteria_thread_list_criteria_hash"))
        assertEquals(setOf("kept"), ids("criteria_pinned_thread", "criteria_pinned_thread_criteria_hash"))
        assertEquals(setOf("kept"), ids("criteria_sponsored_thread", "criteria_sponsored_thread_criteria_hash"))
        assertEquals(setOf("kept"), ids("criteria_list_banners", "criteria_list_banners_criteria_hash"))
        assertEquals(setOf("b1"), ids("banners", "banners_hash"))
        assertEquals(setOf("1", "3", "5"), ids("threads", "threads_id"))
    }
}
