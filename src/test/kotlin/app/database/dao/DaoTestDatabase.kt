/*
 * Gives the keyword DAO test an in-memory Room database with only nine tables, wired by hand
 * rather than by Room's generator. createOpenHelper connects the config's SQLite factory to a
 * version-1 callback that runs every SCHEMA statement when the database is created.
 * createInvalidationTracker lists the same nine table names.
 */
package app.database.dao

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

/**
 * In-memory database for the DAO tests: the tables the tested DAOs use, with the app schema's
 * CREATE statements. Room.inMemoryDatabaseBuilder finds DaoTestDatabase_Impl by its name.
 */
abstract class DaoTestDatabase : RoomDatabase()

/**
 * Room creates this class through reflection, so it needs its no-argument constructor.
 */
class DaoTestDatabase_Impl : DaoTestDatabase() {
    /**
     * config.name is null for an in-memory builder, so the helper opens an unnamed database that
     * lives only as long as its connection.
     */
    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper =
        config.sqliteOpenHelperFactory.create(
            SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name)
                .callback(object : SupportSQLiteOpenHelper.Callback(1) {
                    // Runs the CREATE statements in list order on the first open. With version 1
                    // and an empty upgrade step, a schema change only takes effect on a new
                    // database, which every in-memory build is.
                    override fun onCreate(db: SupportSQLiteDatabase) = SCHEMA.forEach(db::execSQL)
                    override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {}
                })
                .build()
        )

    /**
     * The nine names are exactly the tables SCHEMA creates, in the same order.
     */
    override fun createInvalidationTracker() =
        InvalidationTracker(this, "smileys", "keywords", "keyword_lists", "badges", "locations", "country_lists", "users_top_badges", "authenticated_user", "user_activity_counter")

    override fun clearAllTables() {
        TODO("not used by the tests")
    }

    companion object {
        /**
         * Each statement uses IF NOT EXISTS. Column order matters to tests that insert by
         * position, as in INSERT INTO keyword_lists VALUES ('subscribed', 'b', 0), which fills
         * list id, keyword hash and order. keyword_lists is keyed on keyword hash plus list id, so
         * one keyword can sit in several lists, but only once in each.
         */
        val SCHEMA = listOf(
            "CREATE TABLE IF NOT EXISTS `smileys` (`smileys_available_in_editor` INTEGER NOT NULL, `smileys_file` TEXT, `smileys_last_updated_at` INTEGER NOT NULL, `smileys_name` TEXT NOT NULL, `smileys_order` INTEGER NOT NULL, `smileys_resources_identifier` INTEGER NOT NULL, `smileys_text` TEXT NOT NULL, PRIMARY KEY(`smileys_name`))",
            "CREATE TABLE IF NOT EXISTS `keywords` (`keywords_flag` INTEGER NOT NULL, `keywords_hash` TEXT NOT NULL, `keywords_instant_email` INTEGER NOT NULL, `keywords_label` TEXT NOT NULL, `keywords_temperature` INTEGER NOT NULL, PRIMARY KEY(`keywords_hash`))",
            "CREATE TABLE IF NOT EXISTS `keyword_lists` (`keyword_lists_list_id` TEXT NOT NULL, `keyword_lists_keyword_hash` TEXT NOT NULL, `keyword_lists_order` INTEGER NOT NULL, PRIMARY KEY(`keyword_lists_keyword_hash`, `keyword_lists_list_id`))",
            "CREATE TABLE IF NOT EXISTS `badges` (`badges_id` INTEGER NOT NULL, `badges_description` TEXT, `badges_detail` TEXT, `badges_image_greyscale_uri_large` TEXT, `badges_image_greyscale_uri_small` TEXT, `badges_uri_large_large` TEXT, `badges_uri_large_small` TEXT, `badges_locked_description` TEXT, `badges_name` TEXT, PRIMARY KEY(`badges_id`))",
            "CREATE TABLE IF NOT EXISTS `locations` (`locations_id` INTEGER NOT NULL, `locations_parent_id` INTEGER NOT NULL, `locations_children_count` INTEGER NOT NULL, `locations_depth` INTEGER NOT NULL, `locations_name` TEXT, `locations_order` INTEGER NOT NULL, PRIMARY KEY(`locations_id`))",
            "CREATE TABLE IF NOT EXISTS `country_lists` (`country_lists_country_iso` TEXT NOT NULL, `country_lists_is_top` INTEGER NOT NULL, `country_lists_order` INTEGER NOT NULL, PRIMARY KEY(`country_lists_country_iso`))",
            "CREATE TABLE IF NOT EXISTS `users_top_badges` (`users_top_badges_badge_id` INTEGER NOT NULL, `users_top_badges_user_id` INTEGER NOT NULL, `users_top_badges_order` INTEGER NOT NULL, PRIMARY KEY(`users_top_badges_user_id`, `users_top_badges_badge_id`))",
            "CREATE TABLE IF NOT EXISTS `authenticated_user` (`authenticated_user_key` TEXT NOT NULL, `authenticated_user_value` TEXT, PRIMARY KEY(`authenticated_user_key`))",
            "CREATE TABLE IF NOT EXISTS `user_activity_counter` (`user_activity_counter_name` TEXT NOT NULL, `user_activity_counter_counter` INTEGER NOT NULL, PRIMARY KEY(`user_activity_counter_name`))",
        )
    }
}
