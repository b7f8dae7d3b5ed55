/*
 * Moves schema 38 to 39: clears non-preserved tables, then adds four nullable text columns to the
 * preserved destinations table. Its existing rows read NULL in each new column.
 */
package app.database.migration

import androidx.sqlite.db.SupportSQLiteDatabase

class PreFilledFieldsMigration38To39 : DropOtherTablesMigration(38, 39) {
  override fun migrate(database: SupportSQLiteDatabase) {
    super.migrate(database)
    database.execSQL("ALTER TABLE `destinations` ADD COLUMN `destinations_pre_filled_fields_title` TEXT")
    database.execSQL("ALTER TABLE `destinations` ADD COLUMN `destinations_pre_filled_fields_description` TEXT")
    database.execSQL("ALTER TABLE `destinations` ADD COLUMN `destinations_pre_filled_fields_url` TEXT")
    database.execSQL("ALTER TABLE `destinations` ADD COLUMN `destinations_pre_filled_fields_code` TEXT")
  }
}
