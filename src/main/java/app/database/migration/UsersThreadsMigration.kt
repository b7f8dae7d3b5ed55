/*
 * Rebuilds users, criteria_thread_list, threads and thread_metadata after the inherited migrate
 * step, discarding whatever rows those tables held. The init block joins three companion lists
 * into SQL_STATEMENTS, ten statements, which migrate executes in order with one execSQL call each.
 * The threads indexes are created right after the threads table because dropping a table also
 * drops its indexes.
 */
package app.database.migration

import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * (27, 28) follows SearchSectionTableMigration's (26, 27) and comes before
 * CriteriaBannersMigration's (28, 29).
 */
class UsersThreadsMigration : DropOtherTablesMigration(27, 28) {
  override fun migrate(database: SupportSQLiteDatabase) {
    super.migrate(database)
    // Each element is a single statement, which suits execSQL because it runs one statement per
    // call. An error thrown by any call ends the loop early and leaves the remaining statements
    // unrun.
    SQL_STATEMENTS.forEach { sql ->
      database.execSQL(sql)
    }
  }

  companion object {
    /**
     * Most users columns are NOT NULL with a DEFAULT, so an INSERT that leaves them out gets -1
     * for users_best_badge and 0 for each of the others. users_username has no default and must be
     * given, and users_id alone is the primary key. criteria_thread_list holds only the criteria
     * hash and thread id pair at this step. Its composite key allows one row per thread per
     * criteria, and SQLite rejects a duplicate pair.
     */
    private val SQL_STATEMENTS = mutableListOf(
      "DROP TABLE IF EXISTS `users`",
      "CREATE TABLE IF NOT EXISTS `users` (" +
        "`users_id` INTEGER NOT NULL, " +
        "`users_best_badge` INTEGER NOT NULL DEFAULT -1, " +
        "`users_active_thread_count` INTEGER NOT NULL DEFAULT 0, " +
        "`users_can_ignore` INTEGER NOT NULL DEFAULT 0, " +
        "`users_comment_count` INTEGER NOT NULL DEFAULT 0, " +
        "`users_comments_per_day` REAL NOT NULL DEFAULT 0, " +
        "`users_description` TEXT, " +
        "`users_flags` INTEGER NOT NULL DEFAULT 0, " +
        "`users_followable` INTEGER NOT NULL DEFAULT 0, " +
        "`users_followed` INTEGER NOT NULL DEFAULT 0, " +
        "`users_has_profile_user_type_banner` INTEGER NOT NULL DEFAULT 0, " +
        "`users_has_thread_user_type_banner` INTEGER NOT NULL DEFAULT 0, " +
        "`users_icon_detail_url` TEXT, " +
        "`users_icon_list_url` TEXT, " +
        "`users_ignored` INTEGER NOT NULL DEFAULT 0, " +
        "`users_joined` INTEGER NOT NULL DEFAULT 0, " +
        "`users_likes_received` INTEGER NOT NULL DEFAULT 0, " +
        "`users_messageable` INTEGER NOT NULL DEFAULT 0, " +
        "`users_pepper_url` TEXT, " +
        "`users_status` TEXT, " +
        "`users_thread_count` INTEGER NOT NULL DEFAULT 0, " +
        "`users_title` TEXT, " +
        "`users_user_type_icon_url` TEXT, " +
        "`users_username` TEXT NOT NULL, " +
        "PRIMARY KEY(`users_id`))",
      "DROP TABLE IF EXISTS `criteria_thread_list`",
      "CREATE TABLE IF NOT EXISTS `criteria_thread_list` (" +
        "`criteria_thread_list_criteria_hash` TEXT NOT NULL, " +
        "`criteria_thread_list_thread_id` INTEGER NOT NULL, " +
        "PRIMARY KEY(`criteria_thread_list_criteria_hash`, `criteria_thread_list_thread_id`))"
    )

    /**
     * threads is rebuilt with no column defaults, so inserts must give values for its NOT NULL
     * columns, except threads_id, which SQLite can assign because it is an INTEGER primary key.
     * The two CREATE INDEX statements on merchant id and user id come after the CREATE TABLE,
     * since an index needs its table to exist.
     */
    private val SQL_STATEMENTS_2 = listOf(
      "DROP TABLE IF EXISTS `threads`",
      "CREATE TABLE IF NOT EXISTS `threads` (" +
        "`threads_id` INTEGER NOT NULL, " +
        "`_main_group_id` INTEGER NOT NULL, " +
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
        "`threads_tracking_pixel_url` TEXT, " +
        "`threads_updated` INTEGER NOT NULL, " +
        "`threads_visit_uri` TEXT, " +
        "PRIMARY KEY(`threads_id`))",
      "CREATE INDEX IF NOT EXISTS `index_threads_threads_merchant_id` ON `threads` (`threads_merchant_id`)",
      "CREATE INDEX IF NOT EXISTS `index_threads_threads_user_id` ON `threads` (`threads_user_id`)"
    )

    /**
     * thread_metadata is keyed by thread_metadata_id alone, so there is one row per id. All of its
     * flag and count columns are NOT NULL with no default, while the code, location and dispatch
     * text columns may be NULL.
     */
    private val SQL_STATEMENTS_3 = listOf(
      "DROP TABLE IF EXISTS `thread_metadata`",
      "CREATE TABLE IF NOT EXISTS `thread_metadata` (" +
        "`thread_metadata_id` INTEGER NOT NULL, " +
        "`thread_metadata_additional_info_count` INTEGER NOT NULL, " +
        "`thread_metadata_can_add_info` INTEGER NOT NULL, " +
        "`thread_metadata_can_add_update` INTEGER NOT NULL, " +
        "`thread_metadata_can_claim_code` INTEGER NOT NULL, " +
        "`thread_metadata_can_report_duplicate` INTEGER NOT NULL, " +
        "`thread_metadata_can_report_expired` INTEGER NOT NULL, " +
        "`thread_metadata_can_report_other` INTEGER NOT NULL, " +
        "`thread_metadata_can_report_spam` INTEGER NOT NULL, " +
        "`thread_metadata_can_report_unexpired` INTEGER NOT NULL, " +
        "`thread_metadata_can_toggle_expiry` INTEGER NOT NULL, " +
        "`thread_metadata_claimed_code` TEXT, " +
        "`thread_metadata_dispatched_from` TEXT, " +
        "`thread_metadata_is_locked` INTEGER NOT NULL, " +
        "`thread_metadata_location_display` TEXT, " +
        "`thread_metadata_location_ids` TEXT, " +
        "`thread_metadata_locations_count` INTEGER NOT NULL, " +
        "`thread_metadata_must_user_be_logged_in_to_claim_code` INTEGER NOT NULL, " +
        "`thread_metadata_reported_duplicate` INTEGER NOT NULL, " +
        "`thread_metadata_reported_expired` INTEGER NOT NULL, " +
        "`thread_metadata_reported_other` INTEGER NOT NULL, " +
        "`thread_metadata_reported_spam` INTEGER NOT NULL, " +
        "`thread_metadata_reported_unexpired` INTEGER NOT NULL, " +
        "`thread_metadata_should_claim_code_be_displayed` INTEGER NOT NULL, " +
        "`thread_metadata_subscribable` INTEGER NOT NULL, " +
        "`thread_metadata_subscribed` INTEGER NOT NULL, " +
        "`thread_metadata_top_comment_count` INTEGER NOT NULL, " +
        "`thread_metadata_update_count` INTEGER NOT NULL, " +
        "PRIMARY KEY(`thread_metadata_id`))"
    )

    /**
     * Appends the other lists after they are initialised, because companion properties are set
     * from top to bottom before this block runs; this gives 4 + 4 + 2 = 10 statements. The block
     * runs once per class load, so the shared list does not grow on later migrate calls.
     */
    init {
      SQL_STATEMENTS.addAll(SQL_STATEMENTS_2)
      SQL_STATEMENTS.addAll(SQL_STATEMENTS_3)
    }
  }
}
