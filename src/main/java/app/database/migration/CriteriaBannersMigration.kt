/*
 * Replaces four tables after the inherited migrate logic: criteria_thread_list,
 * criteria_thread_list_order, user_type_banners and criteria_list_banners are each dropped and
 * created empty. The statements sit in two companion lists that the companion's init block joins
 * into one. migrate then walks only SQL_STATEMENTS, eight statements in all, in that order.
 */
package app.database.migration

import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * (28, 29) sits between UsersThreadsMigration's (27, 28) and CriteriaPinnedThreadMigration's (29,
 * 30).
 */
class CriteriaBannersMigration : DropOtherTablesMigration(28, 29) {
  override fun migrate(database: SupportSQLiteDatabase) {
    super.migrate(database)
    SQL_STATEMENTS.forEach { sql ->
      database.execSQL(sql)
    }
  }

  companion object {
    /**
     * Declared mutable so the init block can append SQL_STATEMENTS_2 to it; its own four entries
     * run first.
     */
    private val SQL_STATEMENTS = mutableListOf(
      "DROP TABLE IF EXISTS `criteria_thread_list`",
      "CREATE TABLE IF NOT EXISTS `criteria_thread_list` (" +
        "`criteria_thread_list_criteria_hash` TEXT NOT NULL, " +
        "`criteria_thread_list_thread_id` INTEGER NOT NULL, " +
        "`criteria_thread_list_display_date` INTEGER NOT NULL, " +
        "`criteria_thread_list_sort_value` TEXT NOT NULL, " +
        "PRIMARY KEY(`criteria_thread_list_criteria_hash`, `criteria_thread_list_thread_id`))",
      "DROP TABLE IF EXISTS `criteria_thread_list_order`",
      "CREATE TABLE IF NOT EXISTS `criteria_thread_list_order` (" +
        "`criteria_thread_list_order_criteria_hash` TEXT NOT NULL, " +
        "`criteria_thread_list_order_sort_order` TEXT NOT NULL, " +
        "`criteria_thread_list_order_sync_date_in_milliseconds` INTEGER NOT NULL, " +
        "PRIMARY KEY(`criteria_thread_list_order_criteria_hash`))"
    )

    /**
     * criteria_list_banners has a composite key of criteria hash and banner hash, so a banner
     * appears at most once per criteria; the start and stop times may be NULL.
     */
    private val SQL_STATEMENTS_2 = listOf(
      "DROP TABLE IF EXISTS `user_type_banners`",
      "CREATE TABLE IF NOT EXISTS `user_type_banners` (" +
        "`user_type_banners_user_id` INTEGER NOT NULL, " +
        "`user_type_banners_banner_display_type` TEXT NOT NULL, " +
        " `user_type_banners_banner_type` INTEGER NOT NULL, " +
        "`user_type_banners_button_1_text` TEXT, " +
        " `user_type_banners_button_2_text` TEXT, " +
        " `user_type_banners_description` TEXT NOT NULL, " +
        "`user_type_banners_destination_1` TEXT, " +
        " `user_type_banners_destination_2` TEXT, " +
        "`user_type_banners_title` TEXT NOT NULL, " +
        "PRIMARY KEY(`user_type_banners_user_id`, `user_type_banners_banner_type`))",
      "DROP TABLE IF EXISTS `criteria_list_banners`",
      "CREATE TABLE IF NOT EXISTS `criteria_list_banners` (" +
        "`criteria_list_banners_criteria_hash` TEXT NOT NULL, " +
        "`criteria_list_banners_banner_hash` TEXT NOT NULL, " +
        "`criteria_list_banners_position` INTEGER NOT NULL, " +
        "`criteria_list_banners_start_time_in_milliseconds` INTEGER, " +
        "`criteria_list_banners_stop_time_in_milliseconds` INTEGER, " +
        "`criteria_list_banners_analytics_identifier` TEXT, " +
        "`criteria_list_banners_can_be_hidden` INTEGER NOT NULL, " +
        "PRIMARY KEY(`criteria_list_banners_criteria_hash`, " +
        "`criteria_list_banners_banner_hash`))"
    )

    /**
     * Companion initializers run in declaration order, so this block must stay below
     * SQL_STATEMENTS_2; placed above it, it would find that property still unset. The block runs
     * once per class load, so repeated migrate calls do not append the list again.
     */
    init {
      SQL_STATEMENTS.addAll(SQL_STATEMENTS_2)
    }
  }
}
