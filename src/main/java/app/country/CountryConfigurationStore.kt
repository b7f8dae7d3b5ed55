package app.country

import app.account.prefs.AppPreferences

/**
 * Whether the countries configuration is in use: it is once the start-up configuration load has
 * stored the countries list (and its token).
 */
class CountryConfigurationStore(private val preferences: AppPreferences) {

    fun isEnabled(): Boolean = preferences.getCountryConfigurationToken() != null
}
