/*
 * Rebuilds the banners and criteria_sponsored_thread tables after the base class's own migrate
 * step has run. The inherited step runs first. Then four statements run in list order, and each
 * table is dropped and created again, so any rows in either table are discarded and both start
 * empty. Compared with the versions that CriteriaPinnedThreadMigration creates, this banners table
 * adds the nullable banners_custom_targeting_values column and criteria_sponsored_thread adds the
 * nullable criteria_sponsored_thread_custom_targeting_values column.
 */
package app.database.migration

import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * The pair (30, 31) handed to DropOtherTablesMigration picks up where
 * CriteriaPinnedThreadMigration's (29, 30) stops.
 */
class BannersMigration : DropOtherTablesMigration(30, 31) {
  override fun migrate(database: SupportSQLiteDatabase) {
    super.migrate(database)
    (SQL_STATEMENTS).forEach {
      database.execSQL(it)
    }
  }

  companion object {
    private val SQL_STATEMENTS = listOf(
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
        "`banners_custom_targeting_values` TEXT, " +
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
        "`criteria_sponsored_thread_custom_targeting_values` TEXT, " +
        "`criteria_sponsored_thread_title` TEXT NOT NULL, " +
        "`criteria_sponsored_thread_information_button_destination_hash` TEXT NOT NULL, " +
        "`criteria_sponsored_thread_thread_id` INTEGER, " +
        "`criteria_sponsored_thread_thread_utm` TEXT, " +
        "PRIMARY KEY(`criteria_sponsored_thread_id`))"
    )
  }
}
