package app.data.cursor

import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import app.account.prefs.AppPreferences
import app.common.ApplicationSharedPreferencesWrapper
import app.startup.ConfigurationDelegate
import app.startup.LoadAppConfigurationCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The main database's callback (PepperDatabaseProvider attaches it before build()). It holds what
 * the start-up configuration load works with: the app-long scope, the configuration delegate and
 * the two preference files. The load starts in onOpen.
 */
class ConfigurationSyncCoordinator(
  val coroutineScope: CoroutineScope,
  val configurationDelegate: ConfigurationDelegate,
  val applicationSharedPreferencesWrapper: ApplicationSharedPreferencesWrapper,
  val pepperSharedPreferencesWrapper: AppPreferences
) : RoomDatabase.Callback() {

  /** Starts the start-up configuration load off the main thread, once the database is open. */
  override fun onOpen(db: SupportSQLiteDatabase) {
    coroutineScope.launch(configurationDelegate.coroutineDispatcherProvider.ioDispatcher) {
      LoadAppConfigurationCoroutine(configurationDelegate).loadConfiguration()
    }
  }
}
