/*
 * Moves schema 34 to 35 by rebuilding the destinations table. The live table is renamed to
 * destinations_old, and a new destinations is created with the target layout. Rows are copied
 * across through the explicit column mapping, and then the old table is dropped. The mapping
 * renames destinations_thread_list_utm to destinations_utm_thread_list. The new
 * destinations_utm_referrer column has no source, so every copied row holds NULL there.
 */
package app.database.migration

import androidx.sqlite.db.SupportSQLiteDatabase

class DestinationsRebuildMigration34To35 : DropOtherTablesMigration(34, 35) {
  override fun migrate(database: SupportSQLiteDatabase) {
    // Destinations is in the preserved set, so the clearing step leaves its rows in place for the
    // copy below.
    super.migrate(database)

    // Each pair is (column in the new table, column of the old table it is copied from).
    val columns = listOf(
      "destinations_additional_info_id" to "destinations_additional_info_id",
      "destinations_comment_id" to "destinations_comment_id",
      "destinations_event_id" to "destinations_event_id",
      "destinations_group_id" to "destinations_group_id",
      "destinations_bririnia_campaign_id" to "destinations_bririnia_campaign_id",
      "destinations_merchant_id" to "destinations_merchant_id",
      "destinations_thread_id" to "destinations_thread_id",
      "destinations_thread_type_id" to "destinations_thread_type_id",
      "destinations_update_id" to "destinations_update_id",
      "destinations_user_id" to "destinations_user_id",
      "destinations_append_debug_info_to_body" to "destinations_append_debug_info_to_body",
      "destinations_body" to "destinations_body",
      "destinations_canonical_url" to "destinations_canonical_url",
      "destinations_destination_type" to "destinations_destination_type",
      "destinations_exploration_definition_hash" to "destinations_exploration_definition_hash",
      "destinations_field_name" to "destinations_field_name",
      "destinations_field_type" to "destinations_field_type",
      "destinations_group_name" to "destinations_group_name",
      "destinations_hash" to "destinations_hash",
      "destinations_hash_code" to "destinations_hash_code",
      "destinations_bririnia_campaign_url" to "destinations_bririnia_campaign_url",
      "destinations_query" to "destinations_query",
      "destinations_recipient" to "destinations_recipient",
      "destinations_section" to "destinations_section",
      "destinations_subject" to "destinations_subject",
      "destinations_tab" to "destinations_tab",
      "destinations_url" to "destinations_url",
      "destinations_username" to "destinations_username",
      "destinations_utm_thread_list" to "destinations_thread_list_utm",
      "destinations_web_view_screen_name" to "destinations_web_view_screen_name",
      "destinations_web_view_title" to "destinations_web_view_title",
      "destinations_web_view_url" to "destinations_web_view_url",
    )

    // Both lists come from the same ordered pairs and are joined with the default ", " separator.
    // INSERT ... SELECT matches columns by position, not name. For example, the 29th entry puts
    // destinations_utm_thread_list in the INSERT list and destinations_thread_list_utm in the
    // SELECT list, so reordering only one side would move data into the wrong columns.
    val insertSql =
      "INSERT INTO destinations (" +
      columns.joinToString { it.first } + ") " +
      "SELECT " +
      columns.joinToString { it.second } + " " +
      "FROM destinations_old"

    // Renaming frees the name for the new table while the old rows stay readable as
    // destinations_old until the copy is done.
    database.execSQL("ALTER TABLE `destinations` RENAME TO `destinations_old`")
    // The id columns and destinations_append_debug_info_to_body are NOT NULL with no default, so
    // the copy raises a constraint error if any old row holds NULL in one of them.
    database.execSQL(
      "CREATE TABLE IF NOT EXISTS `destinations` (\n" +
        "`destinations_additional_info_id` INTEGER NOT NULL,\n" +
        "`destinations_comment_id` INTEGER NOT NULL,\n" +
        "`destinations_event_id` INTEGER NOT NULL,\n" +
        "`destinations_group_id` INTEGER NOT NULL,\n" +
        "`destinations_bririnia_campaign_id` TEXT,\n" +
        "`destinations_merchant_id` INTEGER NOT NULL,\n" +
        "`destinations_thread_id` INTEGER NOT NULL,\n" +
        "`destinations_thread_type_id` INTEGER NOT NULL,\n" +
        "`destinations_update_id` INTEGER NOT NULL,\n" +
        "`destinations_user_id` INTEGER NOT NULL,\n" +
        "`destinations_append_debug_info_to_body` INTEGER NOT NULL,\n" +
        "`destinations_body` TEXT,\n" +
        "`destinations_canonical_url` TEXT,\n" +
        "`destinations_destination_type` TEXT,\n" +
        "`destinations_exploration_definition_hash` TEXT,\n" +
        "`destinations_field_name` TEXT,\n" +
        "`destinations_field_type` TEXT,\n" +
        "`destinations_group_name` TEXT,\n" +
        "`destinations_hash` TEXT NOT NULL,\n" +
        "`destinations_hash_code` TEXT,\n" +
        "`destinations_bririnia_campaign_url` TEXT,\n" +
        "`destinations_query` TEXT,\n" +
        "`destinations_recipient` TEXT,\n" +
        "`destinations_section` TEXT,\n" +
        "`destinations_subject` TEXT,\n" +
        "`destinations_tab` TEXT,\n" +
        "`destinations_url` TEXT,\n" +
        "`destinations_username` TEXT,\n" +
        "`destinations_utm_referrer` TEXT,\n" +
        "`destinations_utm_thread_list` TEXT,\n" +
        "`destinations_web_view_screen_name` TEXT,\n" +
        "`destinations_web_view_title` TEXT,\n" +
        "`destinations_web_view_url` TEXT,\n" +
        "PRIMARY KEY(`destinations_hash`))"
    )
    // Must run after the CREATE and before the DROP, because it reads from destinations_old and
    // writes into the new destinations.
    database.execSQL(insertSql)
    // No IF EXISTS is needed: the rename above always created this table.
    database.execSQL("DROP TABLE `destinations_old`")
  }
}
