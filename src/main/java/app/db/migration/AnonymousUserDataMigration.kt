/*
 * Moves the schema from version 2 to 3 by adding the anonymous_user_data table; its columns must
 * match AnonymousUserDataEntity.
 */
package app.db.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal class AnonymousUserDataMigration :
    Migration(
        2,
        3,
    ) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("CREATE TABLE IF NOT EXISTS `anonymous_user_data` (`anonymous_user_data_key` TEXT NOT NULL, `anonymous_user_data_value` TEXT, PRIMARY KEY(`anonymous_user_data_key`))")
    }
}
