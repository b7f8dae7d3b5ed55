package app.data.cursor

import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import app.account.prefs.AppPreferences
import app.common.ApplicationSharedPreferencesWrapper
import app.startup.ConfigurationDelegate
import kotlinx.coroutines.CoroutineScope

/**
 * The main database's callback: when Room creates the database file (first run, or after a
 * destructive migration) the tables hold none of the configuration, so the stored configuration
 * token no longer describes them and is cleared; the next configuration sync then loads it all.
 */
class ConfigurationSyncCoordinator(
  private val coroutineScope: CoroutineScope,
  private val configurationDelegate: ConfigurationDelegate,
  applicationSharedPreferencesWrapper: ApplicationSharedPreferencesWrapper,
  private val pepperSharedPreferencesWrapper: AppPreferences
) : RoomDatabase.Callback() {

  override fun onCreate(db: SupportSQLiteDatabase) {
    pepperSharedPreferencesWrapper.edit().clearConfigurationToken().editor.apply()
  }
}
