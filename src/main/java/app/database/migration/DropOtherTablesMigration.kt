/*
 * Base class for the numbered migrations. Each subclass calls super.migrate first. That call reads
 * the table names from sqlite_master, skipping the names in PRESERVED_TABLES, and deletes every
 * row from each remaining table. The schema itself is left unchanged.
 */
package app.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

abstract class DropOtherTablesMigration(startVersion: Int, endVersion: Int) :
  Migration(startVersion, endVersion) {
  // Empties every table except the preserved ones.
  override fun migrate(database: SupportSQLiteDatabase) {
    val tableNames = mutableListOf<String>()

    // StringQuoter wraps each preserved name in double quotes to build the IN list. The list order
    // follows hash-set iteration, which does not change the result.
    val tableCursor = database.query(
      "SELECT name FROM sqlite_master WHERE type ='table' AND name NOT IN " +
        PRESERVED_TABLES.joinToString(", ", "(", ")", transform = StringQuoter) + ";"
    )
    // On an empty result, moveToFirst leaves isAfterLast true, so the loop never runs and nothing
    // is deleted.
    tableCursor.moveToFirst()
    while (!tableCursor.isAfterLast) {
      val columnIndex = tableCursor.getColumnIndex("name")
      tableNames.add(tableCursor.getString(columnIndex))
      tableCursor.moveToNext()
    }
    tableCursor.close()

    for (tableName in tableNames) {
      // DELETE removes the rows but keeps the table and its indexes; the name is inserted without
      // quoting.
      database.execSQL("DELETE FROM $tableName")
    }
  }

  companion object {
    @JvmField
    val PRESERVED_TABLES: Set<String> = hashSetOf(
      "destinations",
      "ocular_on_click_event",
      "search_display",
      "search_history_item",
      "exploration_definition",
      "criteria",
      "top_display",
      "list_banners_metadata",
      "smileys",
      "countries",
      "locations",
    )
  }
}
