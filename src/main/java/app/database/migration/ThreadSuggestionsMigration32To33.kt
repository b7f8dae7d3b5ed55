/*
 * Moves schema 32 to 33: clears non-preserved tables, adds a nullable column to destinations, and
 * replaces thread_suggestions with a fresh layout.
 */
package app.database.migration

import androidx.sqlite.db.SupportSQLiteDatabase

class ThreadSuggestionsMigration32To33 : DropOtherTablesMigration(32, 33) {
  override fun migrate(database: SupportSQLiteDatabase) {
    super.migrate(database)
    // When the 34-to-35 migration rebuilds destinations, it copies this column into
    // destinations_utm_thread_list.
    database.execSQL("ALTER TABLE `destinations` ADD COLUMN `destinations_thread_list_utm` TEXT")
    database.execSQL("DROP TABLE IF EXISTS `thread_suggestions`")
    // The composite key (id, thread id) lets one suggestion id repeat across different threads.
    database.execSQL(
      "CREATE TABLE IF NOT EXISTS `thread_suggestions` (\n" +
        "`thread_suggestions_id` INTEGER NOT NULL,\n" +
        "`thread_suggestions_display_thread_id` INTEGER NOT NULL,\n" +
        "`thread_suggestions_thread_id` INTEGER NOT NULL, \n" +
        "`thread_suggestions_destination_hash` TEXT,\n" +
        "`thread_suggestions_display_order` INTEGER NOT NULL, \n" +
        "`thread_suggestions_display_type` TEXT,\n" +
        "`thread_suggestions_image_url` TEXT, \n" +
        "`thread_suggestions_impression_tracking_pixel_url` TEXT,\n" +
        "`thread_suggestions_line1` TEXT,\n" +
        "`thread_suggestions_line2` TEXT,\n" +
        "`thread_suggestions_sync_date` INTEGER NOT NULL,\n" +
        " PRIMARY KEY(`thread_suggestions_id`, `thread_suggestions_thread_id`))"
    )
  }
}
