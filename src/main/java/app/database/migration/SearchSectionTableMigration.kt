/*
 * Rebuilds the search_section table empty, with id, title and analytics id columns, after the
 * inherited migrate step. Dropping it first stops IF NOT EXISTS from leaving an older table in
 * place.
 */
package app.database.migration

import androidx.sqlite.db.SupportSQLiteDatabase

class SearchSectionTableMigration : DropOtherTablesMigration(26, 27) {
  override fun migrate(database: SupportSQLiteDatabase) {
    super.migrate(database)
    database.execSQL("DROP TABLE IF EXISTS `search_section`")
    database.execSQL(
      "CREATE TABLE IF NOT EXISTS `search_section` (" +
        "`search_section_id` TEXT NOT NULL, " +
        "`search_section_title` TEXT NOT NULL, " +
        "`search_section_analytics_id` TEXT NOT NULL, " +
        "PRIMARY KEY(`search_section_id`))"
    )
  }
}
