/*
 * Moves schema 37 to 38: clears non-preserved tables, then adds a NOT NULL integer column. SQLite
 * requires the DEFAULT -1 for that.
 */
package app.database.migration

import androidx.sqlite.db.SupportSQLiteDatabase

class NotificationColumnsMigration37To38 : DropOtherTablesMigration(37, 38) {
  override fun migrate(database: SupportSQLiteDatabase) {
    super.migrate(database)
    database.execSQL("ALTER TABLE `android_template_notification_columns` " +
      "ADD COLUMN `android_template_notification_columns_user_activity_type_id` " +
      "INTEGER NOT NULL DEFAULT -1")
  }
}
