/*
 * Checks ClearCacheTask against the app's shared database and preferences. The start-up load is
 * awaited first, then one keyword row and four preference entries are written. The task runs on a
 * worker thread, and the test reads back the task's status bundle, the keywords table and which
 * preference keys are still there.
 */
package app.settings

import android.content.Context
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.account.prefs.AppPreferences
import app.criteria.model.KeywordEntity
import app.start.StartUpLoad
import com.pelnono.apps.android.app.PepperApplication
import f.a.g.a.h.a.loaders.ClearCacheTask
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import java.util.concurrent.Executors

// The cache settings' "clear database" runs this task: every stored table is emptied, and the sync
// dates and configuration tokens go so the next start fetches again; other preferences stay.
@RunWith(AndroidJUnit4::class)
class ClearCacheTaskTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Runs block on a new single-thread executor and blocks until it returns. The DAO insert, the
     * task's load and the raw query all go through it, so that database work stays off the test's
     * thread.
     */
    private fun <T> background(block: () -> T): T = Executors.newSingleThreadExecutor().submit<T> { block() }.get()

    @Test
    fun clearingEmptiesTheDatabaseAndTheSyncPreferencesOnly() {
        // Waits for the start-up load before anything is written, so none of its rows can arrive
        // after the task has emptied the tables.
        StartUpLoad.await()
        val db = PepperApplication.sharedDatabase
        background { db.keywordDao().insertAll(listOf(KeywordEntity().apply { hash = "h"; label = "tv"; temperature = 100 })) }
        val preferences = AppPreferences(context).preferences
        // commit() writes synchronously, so every key is stored before the task runs. device_hint
        // is the control key that must survive the clear.
        preferences.edit().putLong("last_date_sync_badges", 5L).putString("pepper_smileys_configuration_token", "t")
            .putString("pepper_event_configuration_token", "e").putString("device_hint", "kept").commit()

        val status = (background { ClearCacheTask(context, Bundle()).load(Bundle()) } as Bundle).getInt("arg:status")

        assertEquals(1, status)
        assertEquals(0, background { db.query("SELECT * FROM keywords", null).use { it.count } })
        assertFalse(preferences.contains("last_date_sync_badges"))
        assertFalse(preferences.contains("pepper_smileys_configuration_token"))
        assertFalse(preferences.contains("pepper_event_configuration_token"))
        assertEquals("kept", preferences.getString("device_hint", null))
    }
}
