package app.data.cursor

import androidx.room.RoomDatabase
import app.account.prefs.AppPreferences
import app.common.ApplicationSharedPreferencesWrapper
import app.startup.ConfigurationDelegate
import kotlinx.coroutines.CoroutineScope

/**
 * The main database's callback (PepperDatabaseProvider attaches it before build()). It holds what
 * the start-up configuration load works with: the app-long scope, the configuration delegate and
 * the two preference files. PepperDatabase_Impl hands callbacks only onOpen; the load that it starts
 * there (app.startup.LoadAppConfigurationCoroutine) is still out of the build.
 */
class ConfigurationSyncCoordinator(
  val coroutineScope: CoroutineScope,
  val configurationDelegate: ConfigurationDelegate,
  val applicationSharedPreferencesWrapper: ApplicationSharedPreferencesWrapper,
  val pepperSharedPreferencesWrapper: AppPreferences
) : RoomDatabase.Callback()
