package app.startup

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import app.network.ApiHost
import app.start.Screens
import app.start.StartUpLoad
import com.pelnono.apps.android.app.PepperApplication
import com.pelnono.apps.android.backgroundjob.worker.SmileyDownloadWorker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import standin.StandInServer
import java.io.File

// The start-up configuration load as the program starts it: the main database's open callback runs it in the
// app's scope (bundled smileys, countries and locations, the clean-up, the group lists, then the configuration sync,
// whose smileys token queues the smiley download).
@RunWith(AndroidJUnit4::class)
class StartUpLoadTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val preferences get() = context.getSharedPreferences("pepper_preferences", Context.MODE_PRIVATE)

    @Before
    fun startServer() {
        ApiHost.url = StandInServer.start(0)
    }

    @After
    fun stopServer() = StandInServer.stop()

    private fun count(table: String) = PepperApplication.sharedDatabase.openHelper.readableDatabase
        .query("SELECT COUNT(*) FROM $table").use { it.moveToFirst(); it.getInt(0) }

    @Test
    fun openingTheDatabaseLoadsTheConfiguration() {
        WorkManagerTestInitHelper.initializeTestWorkManager(context, (context as PepperApplication).workManagerConfiguration)
        // Opening the database, as the first screen does, starts the load.
        StartUpLoad.await()

        assertEquals(1, count("events WHERE events_id = 300 AND events_title = 'Winter Sale'"))
        // The server's location tree (3) replaces the shipped one.
        assertEquals(listOf(6, 11, 3), listOf("smileys", "countries", "locations").map(::count))
        assertTrue(count("group_lists") > 0)
        // The clean-up's first run only notes when it ran.
        assertTrue(preferences.getLong("clean_database_last_start_date", 0) > 0)

        // The configuration's new smileys token queues the smiley download: each stored smiley is fetched in its sizes.
        val download = WorkManager.getInstance(context).getWorkInfosByTag(SmileyDownloadWorker::class.java.name).get().single()
        WorkManagerTestInitHelper.getTestDriver(context)!!.setAllConstraintsMet(download.id)
        Screens.awaitUntil { WorkManager.getInstance(context).getWorkInfoById(download.id).get()?.state?.isFinished == true }
        assertEquals(WorkInfo.State.SUCCEEDED, WorkManager.getInstance(context).getWorkInfoById(download.id).get()!!.state)
        for (name in listOf("smile", "wink", "laugh", "sad", "surprised", "tongue")) {
            assertTrue(name, File(context.filesDir, "smiley_directory/smiley_${name}_height_24dp").length() > 0)
        }
    }
}
