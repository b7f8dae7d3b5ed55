package app.common.data.prefs

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences

/**
 * The device registration's preferences file, where the signed-in user's OAuth token pair is kept
 * for the next registration (PushDeviceRegistrationTask reads the same file).
 */
class NotificationProvider(context: Context) {

    private val preferences: SharedPreferences =
        context.getSharedPreferences("post_device_preferences", Context.MODE_PRIVATE)

    /** Each call opens a new batch of changes, written by its editor's apply(). */
    fun edit(): Editor = Editor(preferences)

    class Editor @SuppressLint("CommitPrefEdits") constructor(preferences: SharedPreferences) {
        @JvmField val editor: SharedPreferences.Editor = preferences.edit()
    }
}
