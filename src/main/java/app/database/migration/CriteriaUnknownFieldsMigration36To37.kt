/*
 * Moves schema 36 to 37: clears non-preserved tables, then adds a nullable text column to the kept
 * criteria table.
 */
package app.database.migration

import androidx.sqlite.db.SupportSQLiteDatabase

class CriteriaUnknownFieldsMigration36To37 : DropOtherTablesMigration(36, 37) {
  override fun migrate(database: SupportSQLiteDatabase) {
    super.migrate(database)
    database.execSQL("ALTER TABLE `criteria` ADD COLUMN `criteria_unknown_fields` TEXT")
  }
}
