/*
 * Runs the startup configuration loads and returns the status of the final chained run. Smileys,
 * countries and locations each get a load task only when the stored token differs from a fixed
 * hash and the saved token date is older than the release timestamp. Those tasks run in order with
 * the current user's session. Afterwards a ChainedTask cleans the database and syncs two group
 * list sections. When no configuration token is stored, it also runs a ConfigurationSync.
 */
package app.startup

import android.os.Bundle
import app.account.prefs.AppPreferences
import app.api.request.PepperApiService
import app.common.AppConstants
import app.startup.task.CleanDatabaseTask
import app.startup.task.CountriesLoadTask
import app.startup.task.LocationsLoadTask
import app.startup.task.SmileysLoadTask
import app.sync.action.ConfigurationSync
import app.sync.action.GroupListSync
import com.pelnono.apps.android.api.sync.base.Syncable
import startup.task.base.ChainedTask
import startup.task.base.Task

/**
 * This task acts as an initialization of the application for the configuration elements.
 * ie. if the data `smileys` were not recovered from the application on startup, this task forces the retrieval of these elements
 * (or more precisely, verify/compare the tokens of these items on the application and backend side, through the "ConfigurationSync")
 */
class LoadAppConfigurationCoroutine(private val delegate: ConfigurationDelegate) {

  suspend fun loadConfiguration(): Int {
    val context = delegate.context
    val preferences = AppPreferences(context)

    val tasks = arrayListOf<Task>()

    if (!delegate.isTokenMatching(
            preferences.getSmileysConfigurationToken(), "1947cb47357033009136ceadcade34d8"
        )
    ) {
      // A missing date key reads as 0, so a token that was never dated is reloaded whenever the
      // release timestamp is positive.
      val tokenDate =
        preferences.preferences.getLong("pepper_smileys_configuration_token_date", 0)
      if (AppConstants.RELEASE_TIMESTAMP > tokenDate) {
        tasks.add(SmileysLoadTask(context))
      }
    }
    if (!delegate.isTokenMatching(
            preferences.getCountryConfigurationToken(), "4c9c3084ee0390ad4623cd39a4ec6cb5"
        )
    ) {
      val tokenDate =
        preferences.preferences.getLong("pepper_country_configuration_token_date", 0)
      if (AppConstants.RELEASE_TIMESTAMP > tokenDate) {
        tasks.add(CountriesLoadTask(context))
      }
    }
    if (!delegate.isTokenMatching(
            preferences.getLocationConfigurationToken(), "47213ec4c5bac855d77e4f8ebe28b66e"
        )
    ) {
      val tokenDate =
        preferences.preferences.getLong("pepper_location_configuration_token_date", 0)
      if (AppConstants.RELEASE_TIMESTAMP > tokenDate) {
        tasks.add(LocationsLoadTask(context))
      }
    }

    val list = tasks.toTypedArray()

    val session = PepperApiService.fromCurrentUser(context)

    // The loop stops at the first task whose result is neither 1 nor 2. These results are not used
    // further, so the chained run below happens either way.
    for (task in list) {
      if (task is Syncable) {
        task.session = session
      }
      when (task.run()) {
        1, 2 -> {
          // continue!
        }
        else -> break
      }
    }

    var taskList = ChainedTask(context, Bundle())
    taskList.addTask(CleanDatabaseTask(context, null))
    taskList.addTask(GroupListSync.builder(context).setPreferences(preferences).setType(0).setSection(1L).build())
    taskList.addTask(GroupListSync.builder(context).setPreferences(preferences).setType(0).setSection(2L).build())
    val storedConfigurationToken = preferences.getConfigurationToken()

    // Null and empty both count as no token, and ConfigurationSync is then queued with the stored
    // per-item tokens.
    if (storedConfigurationToken.isNullOrEmpty()) {
      taskList.addTask(
          ConfigurationSync(
              context, preferences, preferences.getSmileysConfigurationToken(),
              preferences.getEventConfigurationToken(), preferences.badgeConfigurationToken,
              preferences.getLocationConfigurationToken(), preferences.getCountryConfigurationToken(),
              preferences.getBririniaConfigurationToken()
          )
      )
    }
    return taskList.run()
  }
}
