/*
 * Seeds each table with raw SQL on the application's shared database. Each test then calls one DAO
 * clean-up method off the main thread and checks both the count it returns and the ids left in the
 * table. insert fills every NOT NULL column itself, so a test names only the columns its rule
 * reads. Time-based tests store dates of 100 and 900 and pass a limit of 500, which puts one row
 * on each side of the limit.
 */
package com.pelnono.database

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelnono.apps.android.app.PepperApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The clean-up rules that AppProviders.cleanOldRecords runs, on the main database as the start
 * opens it: rows past their limit or referenced by nothing go, the others stay.
 */
@RunWith(AndroidJUnit4::class)
class CleanUpRulesTest {

    /**
     * A getter, so each use reads whatever sharedDatabase holds at that moment, not a copy taken
     * when the test instance was built.
     */
    private val database get() = PepperApplication.sharedDatabase
    /**
     * Raw access to the same Room database, used to seed and read tables without going through the
     * DAOs.
     */
    private val sql: SupportSQLiteDatabase get() = database.openHelper.writableDatabase

    /** Inserts a row, filling the NOT NULL columns not given with 0. */
    private fun insert(table: String, vararg values: Pair<String, Any>) {
        val row = ContentValues()
        sql.query("PRAGMA table_info(`$table`)").use { c ->
            while (c.moveToNext()) if (c.getInt(3) == 1) row.put(c.getString(1), 0)
        }
        // put replaces the zero defaults with the given values; strings stay text and every other
        // value must be a Number, stored as Long, or the cast throws.
        values.forEach { (k, v) -> if (v is String) row.put(k, v) else row.put(k, (v as Number).toLong()) }
        // With CONFLICT_ABORT a duplicate key or broken constraint makes the insert throw, so a
        // bad seed fails the test instead of being skipped.
        sql.insert(table, SQLiteDatabase.CONFLICT_ABORT, row)
    }

    /**
     * Reads every value of one column as a string, so integer ids come back as "1"; the set makes
     * order and duplicates irrelevant.
     */
    private fun ids(table: String, column: String): Set<String> =
        sql.query("SELECT `$column` FROM `$table`").use { c ->
            generateSequence { if (c.moveToNext()) c.getString(0) else null }.toSet()
        }

    /** The DAOs refuse the main thread, as the clean-up task runs off it. */
    private fun <T> offMain(block: () -> T): T {
        // runCatching captures an exception thrown on the worker thread, and getOrThrow rethrows
        // it in the test; join makes the thread's result visible before it is read.
        var result: Result<T>? = null
        Thread { result = runCatching(block) }.apply { start(); join() }
        return result!!.getOrThrow()
    }

    @Test
    fun hiddenListBannersOlderThanTheLimitGoUnlessTheBannerIsStillListed() {
        insert("list_banners_metadata", "list_banners_metadata_id" to "old", "list_banners_metadata_insert_date" to 100)
        insert("list_banners_metadata", "list_banners_metadata_id" to "listed", "list_banners_metadata_insert_date" to 100)
        insert("list_banners_metadata", "list_banners_metadata_id" to "recent", "list_banners_metadata_insert_date" to 900)
        insert("list_banners", "list_banners_hash" to "listed", "list_banners_list_id" to "home", "list_banners_query" to "")

        // "old" (100 < 500, unreferenced) is deleted; "listed" is just as old but kept because a
        // list_banners row has its hash; "recent" (900) is past the limit. The result is 1
        // deletion.
        val deleted = offMain { database.listBannerMetadataDao().countById(500) }

        assertEquals(1, deleted)
        assertEquals(setOf("listed", "recent"), ids("list_banners_metadata", "list_banners_metadata_id"))
    }

    @Test
    fun searchSectionsNoListAndNoJoinRefersToGo() {
        // Three sections: "in_list" is referenced by search_list, "in_join" by the join table, and
        // "unused" by neither, so exactly one goes.
        listOf("in_list", "in_join", "unused").forEach { insert("search_section", "search_section_id" to it, "search_section_title" to it, "search_section_analytics_id" to it) }
        insert("search_list", "search_list_criteria_hash" to "c", "search_list_section_id" to "in_list")
        insert("search_section_and_section_items_join", "search_section_and_section_items_join_criteria_hash" to "c",
            "search_section_and_section_items_join_section_id" to "in_join", "search_section_and_section_items_join_section_item_id" to "i")

        assertEquals(1, offMain { database.searchSectionDao().count() })
        assertEquals(setOf("in_list", "in_join"), ids("search_section", "search_section_id"))
    }

    @Test
    fun topDisplaysNoExplorationDefinitionShowsGo() {
        listOf("shown", "unused").forEach { insert("top_display", "top_display_hash" to it, "top_display_title" to it, "top_display_template" to "t") }
        insert("exploration_definition", "exploration_definition_hash" to "e", "exploration_definition_top_display_hash" to "shown",
            "exploration_definition_criteria_hash" to "c")

        assertEquals(1, offMain { database.topDisplayDao().count() })
        assertEquals(setOf("shown"), ids("top_display", "top_display_hash"))
    }

    @Test
    fun hiddenPinnedThreadsGoWithTheirThread() {
        insert("threads", "threads_id" to 1)
        // Thread 1 exists and thread 2 does not; both rows are hidden, so only the row for thread
        // 2 is removed.
        insert("pinned_threads_metadata", "pinned_threads_metadata_thread_id" to 1, "pinned_threads_metadata_hidden" to 1)
        insert("pinned_threads_metadata", "pinned_threads_metadata_thread_id" to 2, "pinned_threads_metadata_hidden" to 1)

        assertEquals(1, offMain { database.pinnedThreadMetadataDao().count() })
        assertEquals(setOf("1"), ids("pinned_threads_metadata", "pinned_threads_metadata_thread_id"))
    }

    @Test
    fun searchSectionJoinsSyncedBeforeTheLimitGo() {
        // Sync dates 100 and 900 against the limit 500: only "old" is expired.
        listOf("old" to 100, "recent" to 900).forEach { (id, date) ->
            insert("search_section_and_section_items_join", "search_section_and_section_items_join_criteria_hash" to id,
                "search_section_and_section_items_join_section_id" to "s", "search_section_and_section_items_join_section_item_id" to "i",
                "search_section_and_section_items_join_sync_date" to date)
        }

        assertEquals(1, offMain { database.searchSectionAndSectionItemsJoinDao().countExpiredSince(500) })
        assertEquals(setOf("recent"), ids("search_section_and_section_items_join", "search_section_and_section_items_join_criteria_hash"))
    }

    @Test
    fun threadListOrdersSyncedBeforeTheLimitGo() {
        listOf("old" to 100, "recent" to 900).forEach { (hash, date) ->
            insert("criteria_thread_list_order", "criteria_thread_list_order_criteria_hash" to hash,
                "criteria_thread_list_order_sort_order" to "desc", "criteria_thread_list_order_sync_date_in_milliseconds" to date)
        }

        assertEquals(1, offMain { database.criteriaThreadListOrderDao().countById(500) })
        assertEquals(setOf("recent"), ids("criteria_thread_list_order", "criteria_thread_list_order_criteria_hash"))
    }

    @Test
    fun threadLocationsGoWhenTheirThreadOrTheirLocationIsGone() {
        insert("threads", "threads_id" to 1)
        // Ids outside the bundled locations, which the start-up load stores meanwhile.
        insert("locations", "locations_id" to 50)
        // (1,50) has both its thread and its location; (2,50) lacks the thread and (1,60) lacks
        // the location, so two rows go and only location 50 is left.
        listOf(1 to 50, 2 to 50, 1 to 60).forEach { (thread, location) ->
            insert("thread_locations", "thread_locations_thread_id" to thread, "thread_locations_location_id" to location)
        }

        assertEquals(2, offMain { database.threadLocationDao().count() })
        assertEquals(setOf("50"), ids("thread_locations", "thread_locations_location_id"))
    }

    @Test
    fun statisticsOfUsersNoLongerStoredGo() {
        insert("users", "users_id" to 1)
        // Statistics rows for users 1 and 2, where only user 1 is stored, so the row for user 2 is
        // the one deleted.
        listOf(1, 2).forEach { insert("user_statistics", "user_statistics_id" to it) }

        assertEquals(1, offMain { database.userStatisticsDao().count() })
        assertEquals(setOf("1"), ids("user_statistics", "user_statistics_id"))
    }

    @Test
    fun searchDisplaysNoSectionItemShowsGo() {
        listOf("shown", "unused").forEach {
            insert("search_display", "search_display_hash" to it, "search_display_title" to it, "search_display_template" to "t",
                "search_display_image_placeholder_type" to "p")
        }
        // The only section item points at "shown", which leaves "unused" unreferenced.
        insert("search_section_item", "search_section_item_id" to "i", "search_section_item_display_hash" to "shown",
            "search_section_item_destination_hash" to "d")

        assertEquals(1, offMain { database.searchDisplayDao().count() })
        assertEquals(setOf("shown"), ids("search_display", "search_display_hash"))
    }
}
