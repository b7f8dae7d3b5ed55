/*
 * Wraps one private SharedPreferences file. Reads go straight through getters that return null, or
 * -1 for the device id, when a key is absent. Writes go through PreferencesEditor, which opens a
 * single SharedPreferences.Editor and stages changes on it. Its setters return the same editor so
 * calls can chain, and nothing reaches disk until the caller applies or commits the exposed editor
 * field.
 */
package app.account.prefs

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences

class AppPreferences(context: Context) {

	/**
	 * Opened in MODE_PRIVATE; every getter and every editor made by edit() works on this one
	 * instance.
	 */
	val preferences: SharedPreferences = context.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE)

	/**
	 * Each call opens a new PreferencesEditor with its own separate batch of staged changes.
	 */
	fun edit(): PreferencesEditor = PreferencesEditor(preferences)

	/**
	 * The lint check expects edit() to be finished with apply or commit at the same spot; here the
	 * editor is kept open and finishing it is left to whoever holds the editor field.
	 */
	class PreferencesEditor @SuppressLint("CommitPrefEdits") constructor(
        sharedPreferences: SharedPreferences) {

		// Public so callers can call apply() or commit() after chaining setters; without that call
		// none of the staged values is saved.
		@JvmField val editor: SharedPreferences.Editor = sharedPreferences.edit()

		// Stages the token and its date on the same editor, so a single apply or commit saves both
		// or neither; e.g. setCountryConfiguration("abc", 1000L) stages the two country keys
		// together.
		fun setCountryConfiguration(configurationToken: String, date: Long): PreferencesEditor {
			editor
					.putString(KEY_COUNTRY_CONFIGURATION_TOKEN, configurationToken)
					.putLong(KEY_COUNTRY_CONFIGURATION_TOKEN_DATE, date)

			return this
		}

		// Stages removal of both the token and its date; removing a key that is not stored changes
		// nothing.
		fun clearConfigurationToken(): PreferencesEditor {
			editor
					.remove(KEY_CONFIGURATION_TOKEN)
					.remove(KEY_CONFIGURATION_TOKEN_DATE)

			return this
		}

		// Same pairing as the country setter, written under the two location keys.
		fun setLocationConfiguration(configurationToken: String, date: Long): PreferencesEditor {
			editor
					.putString(KEY_LOCATION_CONFIGURATION_TOKEN, configurationToken)
					.putLong(KEY_LOCATION_CONFIGURATION_TOKEN_DATE, date)

			return this
		}
	}

	companion object {

		private const val SHARED_PREFERENCES = "pepper_preferences"

		private const val KEY_SMILEYS_CONFIGURATION_TOKEN = "pepper_smileys_configuration_token"
		private const val KEY_EVENT_CONFIGURATION_TOKEN = "pepper_event_configuration_token"
		private const val KEY_BRIRINIA_CONFIGURATION_TOKEN = "pepper_bririnia_configuration_token"
		private const val KEY_BADGE_CONFIGURATION_TOKEN = "pepper_badge_configuration_token"
		private const val KEY_COUNTRY_CONFIGURATION_TOKEN = "pepper_country_configuration_token"
		private const val KEY_COUNTRY_CONFIGURATION_TOKEN_DATE = "pepper_country_configuration_token_date"
		private const val KEY_LOCATION_CONFIGURATION_TOKEN = "pepper_location_configuration_token"
		private const val KEY_LOCATION_CONFIGURATION_TOKEN_DATE = "pepper_location_configuration_token_date"

		private const val KEY_CONFIGURATION_TOKEN = "pepper_configuration_token"
		private const val KEY_CONFIGURATION_TOKEN_DATE = "pepper_configuration_token_date"

		private const val KEY_DEVICE_ID = "device_id_from_server"
	}

	/**
	 * This and the other token getters return null when nothing has been stored under their key.
	 */
	fun getSmileysConfigurationToken(): String? {
        return preferences.getString(KEY_SMILEYS_CONFIGURATION_TOKEN, null)
	}

	fun getCountryConfigurationToken(): String? {
        return preferences.getString(KEY_COUNTRY_CONFIGURATION_TOKEN, null)
	}

	fun getLocationConfigurationToken(): String? {
        return preferences.getString(KEY_LOCATION_CONFIGURATION_TOKEN, null)
	}

	fun getEventConfigurationToken(): String? {
        return preferences.getString(KEY_EVENT_CONFIGURATION_TOKEN, null)
	}

	fun getBririniaConfigurationToken(): String? {
        return preferences.getString(KEY_BRIRINIA_CONFIGURATION_TOKEN, null)
	}

	val badgeConfigurationToken: String?
		get() = preferences.getString(KEY_BADGE_CONFIGURATION_TOKEN, null)

	fun getConfigurationToken(): String? {
        return preferences.getString(KEY_CONFIGURATION_TOKEN, null)
	}

	/**
	 * Returns -1 when no id has been stored.
	 */
	fun getDeviceIdFromServer(): Long {
		return preferences.getLong(KEY_DEVICE_ID, -1)
	}
}
