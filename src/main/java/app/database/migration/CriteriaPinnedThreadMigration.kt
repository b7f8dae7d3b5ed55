/*
 * Moves the schema forward after the inherited migrate step by rebuilding several tables and
 * widening criteria. criteria_thread_list and criteria_pinned_thread are recreated, and criteria
 * gains ten nullable columns through ALTER TABLE. threads, banners and criteria_sponsored_thread
 * are dropped and recreated empty, together with the two threads indexes. The init block joins
 * five companion lists into SQL_STATEMENTS, 22 statements that migrate runs in that order; of the
 * tables touched, only criteria keeps its existing rows.
 */
package app.database.migration

import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * (29, 30) follows CriteriaBannersMigration's (28, 29); BannersMigration continues with (30, 31).
 */
class CriteriaPinnedThreadMigration : DropOtherTablesMigration(29, 30) {
  override fun migrate(database: SupportSQLiteDatabase) {
    super.migrate(database)
    // A statement that fails throws out of forEach, so the statements after it are not run.
    SQL_STATEMENTS.forEach { sql ->
      database.execSQL(sql)
    }
  }

  companion object {
    /**
     * Compared with the (28, 29) step, criteria_thread_list loses display_date and gains
     * display_date_in_milliseconds and thread_utm. Because the table is dropped, no old values
     * carry across. The sort value column uses the UNICODE collation, and comparisons and ORDER BY
     * on that column follow it.
     */
    private val SQL_STATEMENTS = mutableListOf(
      "DROP TABLE IF EXISTS `criteria_thread_list`",
      "CREATE TABLE IF NOT EXISTS `criteria_thread_list` (" +
        "`criteria_thread_list_criteria_hash` TEXT NOT NULL, " +
        "`criteria_thread_list_thread_id` INTEGER NOT NULL, " +
        "`criteria_thread_list_sort_value` TEXT NOT NULL COLLATE UNICODE, " +
        "`criteria_thread_list_display_date_in_milliseconds` INTEGER NOT NULL, " +
        "`criteria_thread_list_thread_utm` TEXT, " +
        "PRIMARY KEY(`criteria_thread_list_criteria_hash`, `criteria_thread_list_thread_id`))",
      "DROP TABLE IF EXISTS `criteria_pinned_thread`",
      "CREATE TABLE IF NOT EXISTS `criteria_pinned_thread` (" +
        "`criteria_pinned_thread_criteria_hash` TEXT NOT NULL, " +
        "`criteria_pinned_thread_thread_id` INTEGER NOT NULL, " +
        "`criteria_pinned_thread_position` INTEGER NOT NULL, " +
        "`criteria_pinned_thread_display_date_in_milliseconds` INTEGER NOT NULL, " +
        "`criteria_pinned_thread_title` TEXT NOT NULL, " +
        "`criteria_pinned_thread_thread_utm` TEXT, " +
        "PRIMARY KEY(`criteria_pinned_thread_criteria_hash`, `criteria_pinned_thread_thread_id`))"
    )

    /**
     * ALTER TABLE ADD COLUMN keeps the rows already in criteria and leaves the new columns NULL
     * for them. It needs criteria to exist and to lack each column; SQLite rejects a column name
     * the table already has, which would stop the migration at that statement.
     */
    private val SQL_STATEMENTS_2 = listOf(
      "ALTER TABLE `criteria` ADD COLUMN `criteria_only_discussions` INTEGER",
      "ALTER TABLE `criteria` ADD COLUMN `criteria_only_vouchers` INTEGER",
      "ALTER TABLE `criteria` ADD COLUMN `criteria_only_feedback` INTEGER",
      "ALTER TABLE `criteria` ADD COLUMN `criteria_only_non_expired` INTEGER"
    )

    /**
     * Continues the criteria columns; splitting them over several lists has no effect on
     * execution, which follows the joined order.
     */
    private val SQL_STATEMENTS_3 = listOf(
      "ALTER TABLE `criteria` ADD COLUMN `criteria_only_online` INTEGER",
      "ALTER TABLE `criteria` ADD COLUMN `criteria_location_ids` TEXT",
      "ALTER TABLE `criteria` ADD COLUMN `criteria_show_clearance` INTEGER",
      "ALTER TABLE `criteria` ADD COLUMN `criteria_min_price` INTEGER"
    )

    /**
     * The last two criteria columns come first. Then threads is dropped, along with any index on
     * it, and recreated. Compared with the threads table that UsersThreadsMigration builds, this
     * one adds threads_title_prefix_tag.
     */
    private val SQL_STATEMENTS_4 = listOf(
      "ALTER TABLE `criteria` ADD COLUMN `criteria_max_price` INTEGER",
      "ALTER TABLE `criteria` ADD COLUMN `criteria_whereabouts` TEXT",
      "DROP TABLE IF EXISTS 'threads'",
      "CREATE TABLE IF NOT EXISTS `threads` (" +
        "`threads_id` INTEGER NOT NULL, " +
        "`threads_main_group_id` INTEGER NOT NULL, " +
        "`threads_merchant_id` INTEGER NOT NULL, " +
        "`threads_type` INTEGER NOT NULL, " +
        "`threads_user_id` INTEGER NOT NULL, " +
        "`threads_is_shipping_free` INTEGER NOT NULL, " +
        "`threads_can_vote` INTEGER NOT NULL, " +
        "`threads_clearance` INTEGER NOT NULL, " +
        "`threads_code` TEXT, " +
        "`threads_comment_count` INTEGER NOT NULL, " +
        "`threads_deal_uri` TEXT, " +
        "`threads_discount` TEXT, " +
        "`threads_display_price_as_free` INTEGER NOT NULL, " +
        "`threads_display_update_pending` INTEGER NOT NULL, " +
        "`threads_editable` INTEGER NOT NULL, " +
        "`threads_event_count` INTEGER NOT NULL, " +
        "`threads_expiration_date` INTEGER NOT NULL, " +
        "`threads_expired` INTEGER NOT NULL, " +
        "`threads_featured` INTEGER NOT NULL, " +
        "`threads_feed_item_date` INTEGER NOT NULL, " +
        "`threads_group_count` INTEGER NOT NULL, " +
        "`threads_group_display_summary` TEXT, " +
        "`threads_has_suggested_keywords` INTEGER NOT NULL, " +
        "`threads_has_suggestion_cards` INTEGER NOT NULL, " +
        "`threads_hot_date` INTEGER NOT NULL, " +
        "`threads_icon_detail_url` TEXT, " +
        "`threads_icon_list_url` TEXT, " +
        "`threads_is_free_shipping_voucher` INTEGER NOT NULL, " +
        "`threads_is_hot` INTEGER NOT NULL, " +
        "`threads_is_nsfw` INTEGER NOT NULL, " +
        "`threads_is_super_hot` INTEGER NOT NULL, " +
        "`threads_is_trending` INTEGER NOT NULL, " +
        "`threads_last_commented` INTEGER NOT NULL, " +
        "`threads_link_uri` TEXT, " +
        "`threads_local` INTEGER NOT NULL, " +
        "`threads_next_best_price` TEXT, " +
        "`threads_origin` TEXT, " +
        "`threads_percentage_off` TEXT, " +
        "`threads_previous_vote` INTEGER NOT NULL, " +
        "`threads_price` TEXT, " +
        "`threads_price_discount` TEXT, " +
        "`threads_price_off` TEXT, " +
        "`threads_saved` INTEGER NOT NULL, " +
        "`threads_saved_at` INTEGER NOT NULL, " +
        "`threads_shipping_price` TEXT, " +
        "`threads_show_bumped_status` INTEGER NOT NULL, " +
        "`threads_start_date` INTEGER NOT NULL, " +
        "`threads_status` TEXT, " +
        "`threads_submitted` INTEGER NOT NULL, " +
        "`threads_sync_date` INTEGER NOT NULL, " +
        "`threads_temperature_level` TEXT, " +
        "`threads_temperature_rating` INTEGER NOT NULL, " +
        "`threads_title` TEXT, " +
        "`threads_title_prefix_tag` TEXT, " +
        "`threads_tracking_pixel_url` TEXT, " +
        "`threads_updated` INTEGER NOT NULL, " +
        "`threads_visit_uri` TEXT, " +
        "PRIMARY KEY(`threads_id`))"
    )

    /**
     * The two indexes must come after the CREATE of threads in SQL_STATEMENTS_4, because SQLite
     * drops a table's indexes together with the table and needs the table to exist before indexing
     * it. banners and criteria_sponsored_thread are then recreated empty, and at this step neither
     * has a custom targeting column.
     */
    private val SQL_STATEMENTS_5 = listOf(
      "CREATE INDEX IF NOT EXISTS `index_threads_threads_merchant_id` ON `threads` (`threads_merchant_id`)",
      "CREATE INDEX IF NOT EXISTS `index_threads_threads_user_id` ON `threads` (`threads_user_id`)",
      "DROP TABLE IF EXISTS `banners`",
      "CREATE TABLE IF NOT EXISTS `banners` (" +
        "`banners_hash` TEXT NOT NULL, " +
        "`banners_destination_hash` TEXT, " +
        "`banners_display_type` TEXT NOT NULL, " +
        "`banners_background_image_smartphone_url` TEXT, " +
        "`banners_background_image_tablet_url` TEXT, " +
        "`banners_foreground_image_smartphone_url` TEXT, " +
        "`banners_foreground_image_tablet_url` TEXT, " +
        "`banners_icon_url` TEXT, " +
        "`banners_background_color` INTEGER, " +
        "`banners_title` TEXT, " +
        "`banners_title_color` INTEGER, " +
        "`banners_countdown_date` INTEGER, " +
        "`banners_frequency` INTEGER, " +
        "`banners_ad_unit_id` TEXT, " +
        "`banners_native_ad_format_id` TEXT, " +
        "`banners_information_button_destination_hash` TEXT, " +
        "PRIMARY KEY(`banners_hash`))",
      "DROP TABLE IF EXISTS `criteria_sponsored_thread`",
      "CREATE TABLE IF NOT EXISTS `criteria_sponsored_thread` (" +
        "`criteria_sponsored_thread_criteria_hash` TEXT NOT NULL, " +
        "`criteria_sponsored_thread_banner_hash` TEXT NOT NULL, " +
        "`criteria_sponsored_thread_position` INTEGER NOT NULL, " +
        "`criteria_sponsored_thread_id` TEXT NOT NULL, " +
        "`criteria_sponsored_thread_ad_unit_id` TEXT NOT NULL, " +
        "`criteria_sponsored_thread_native_ad_format_id` TEXT NOT NULL, " +
        "`criteria_sponsored_thread_title` TEXT NOT NULL, " +
        "`criteria_sponsored_thread_information_button_destination_hash` TEXT NOT NULL, " +
        "`criteria_sponsored_thread_thread_id` INTEGER, " +
        "`criteria_sponsored_thread_thread_utm` TEXT, " +
        "PRIMARY KEY(`criteria_sponsored_thread_id`))                    "
    )

    /**
     * Runs once when the companion is initialised, after all five lists above are set, since
     * companion initializers run from top to bottom. Each addAll appends, so the order of these
     * calls is the execution order: 4 + 4 + 4 + 4 + 6 = 22 statements.
     */
    init {
      SQL_STATEMENTS.addAll(SQL_STATEMENTS_2)
      SQL_STATEMENTS.addAll(SQL_STATEMENTS_3)
      SQL_STATEMENTS.addAll(SQL_STATEMENTS_4)
      SQL_STATEMENTS.addAll(SQL_STATEMENTS_5)
    }
  }
}
