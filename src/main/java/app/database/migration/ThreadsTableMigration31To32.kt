/*
 * Moves schema 31 to 32: clears non-preserved tables, then replaces the threads table and adds two
 * secondary indexes. Threads is not preserved, so its rows are already gone when it is dropped.
 * The drop only swaps the old layout for this one; CREATE IF NOT EXISTS alone would leave an
 * existing table untouched.
 */
package app.database.migration

import androidx.sqlite.db.SupportSQLiteDatabase

class ThreadsTableMigration31To32 : DropOtherTablesMigration(31, 32) {
  override fun migrate(database: SupportSQLiteDatabase) {
    super.migrate(database)
    database.execSQL("DROP TABLE IF EXISTS `threads`")
    // Every INTEGER column is NOT NULL with no default, so each insert must supply all of them.
    // Every TEXT column is nullable. Room compares this definition with the version 32 entity, so
    // names, types and nullability must match it.
    database.execSQL(
      "CREATE TABLE IF NOT EXISTS `threads` (\n" +
        "`threads_id` INTEGER NOT NULL,\n" +
        "`threads_main_group_id` INTEGER NOT NULL,\n" +
        "`threads_merchant_id` INTEGER NOT NULL,\n" +
        "`threads_type` INTEGER NOT NULL,\n" +
        "`threads_user_id` INTEGER NOT NULL,\n" +
        "`threads_is_shipping_free` INTEGER NOT NULL,\n" +
        "`threads_can_vote` INTEGER NOT NULL,\n" +
        "`threads_clearance` INTEGER NOT NULL,\n" +
        "`threads_code` TEXT,\n" +
        "`threads_comment_count` INTEGER NOT NULL,\n" +
        "`threads_deal_uri` TEXT,\n" +
        "`threads_discount` TEXT,\n" +
        "`threads_display_price_as_free` INTEGER NOT NULL,\n" +
        "`threads_display_update_pending` INTEGER NOT NULL,\n" +
        "`threads_editable` INTEGER NOT NULL,\n" +
        "`threads_event_count` INTEGER NOT NULL,\n" +
        "`threads_expiration_date` INTEGER NOT NULL,\n" +
        "`threads_expired` INTEGER NOT NULL,\n" +
        "`threads_featured` INTEGER NOT NULL,\n" +
        "`threads_feed_item_date` INTEGER NOT NULL,\n" +
        "`threads_group_count` INTEGER NOT NULL,\n" +
        "`threads_group_display_summary` TEXT,\n" +
        "`threads_has_suggested_keywords` INTEGER NOT NULL,\n" +
        "`threads_has_suggestion_cards` INTEGER NOT NULL,\n" +
        "`threads_hot_date` INTEGER NOT NULL,\n" +
        "`threads_icon_detail_url` TEXT,\n" +
        "`threads_icon_list_url` TEXT,\n" +
        "`threads_is_free_shipping_voucher` INTEGER NOT NULL,\n" +
        "`threads_is_hot` INTEGER NOT NULL,\n" +
        "`threads_is_nsfw` INTEGER NOT NULL,\n" +
        "`threads_is_super_hot` INTEGER NOT NULL,\n" +
        "`threads_is_trending` INTEGER NOT NULL,\n" +
        "`threads_last_commented` INTEGER NOT NULL,\n" +
        "`threads_link_uri` TEXT,\n" +
        "`threads_local` INTEGER NOT NULL,\n" +
        "`threads_next_best_price` TEXT,\n" +
        "`threads_origin` TEXT,\n" +
        "`threads_percentage_off` TEXT,\n" +
        "`threads_previous_vote` INTEGER NOT NULL,\n" +
        "`threads_price` TEXT,\n" +
        "`threads_price_discount` TEXT,\n" +
        "`threads_price_off` TEXT,\n" +
        "`threads_saved` INTEGER NOT NULL,\n" +
        "`threads_saved_at` INTEGER NOT NULL,\n" +
        "`threads_shareable_link` TEXT,\n" +
        "`threads_shipping_price` TEXT,\n" +
        "`threads_show_bumped_status` INTEGER NOT NULL,\n" +
        "`threads_start_date` INTEGER NOT NULL,\n" +
        "`threads_status` TEXT,\n" +
        "`threads_submitted` INTEGER NOT NULL,\n" +
        "`threads_sync_date` INTEGER NOT NULL,\n" +
        "`threads_temperature_level` TEXT,\n" +
        "`threads_temperature_rating` INTEGER NOT NULL,\n" +
        "`threads_title` TEXT,\n" +
        "`threads_title_prefix_tag` TEXT,\n" +
        "`threads_tracking_pixel_url` TEXT,\n" +
        "`threads_updated` INTEGER NOT NULL,\n" +
        "`threads_visit_uri` TEXT,\n" +
        "PRIMARY KEY(`threads_id`))"
    )
    // Dropping threads also removed any indexes on it, so this is always created fresh. The name
    // follows Room's index_<table>_<column> pattern, which Room's schema check expects.
    database.execSQL(
      "CREATE INDEX IF NOT EXISTS `index_threads_threads_merchant_id`\n" +
        "ON `threads` (`threads_merchant_id`)"
    )
    // Second lookup index, on the user id column, built the same way.
    database.execSQL(
      "CREATE INDEX IF NOT EXISTS `index_threads_threads_user_id`\n" +
        "ON `threads` (`threads_user_id`)"
    )
  }
}
