package app.startup.task

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelnono.apps.android.app.PepperApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import java.util.concurrent.Executors

// The start-up configuration load: each task parses its bundled asset and stores it in the app's main database
// through FeedDataSync, then records the asset's token in pepper_preferences.
@RunWith(AndroidJUnit4::class)
class ConfigurationLoadTasksTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    private fun count(table: String) = PepperApplication.sharedDatabase.openHelper.readableDatabase
        .query("SELECT COUNT(*) FROM $table").use { it.moveToFirst(); it.getInt(0) }

    @Test
    fun bundledAssetsReachTheDatabase() {
        val results = Executors.newSingleThreadExecutor().submit<List<Int>> {
            listOf(SmileysLoadTask(context).run(), CountriesLoadTask(context).run(), LocationsLoadTask(context).run())
        }.get()
        assertEquals(listOf(1, 1, 1), results)
        // The assets hold 6 smileys, 11 countries and 8 locations (nested under their parents).
        assertEquals(listOf(6, 11, 11, 8), listOf("smileys", "countries", "country_lists", "locations").map(::count))
        val preferences = context.getSharedPreferences("pepper_preferences", Context.MODE_PRIVATE)
        assertEquals("1947cb47357033009136ceadcade34d8", preferences.getString("pepper_smileys_configuration_token", null))
    }
}
