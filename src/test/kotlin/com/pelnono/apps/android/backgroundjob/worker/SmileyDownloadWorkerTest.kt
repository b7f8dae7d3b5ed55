package com.pelnono.apps.android.backgroundjob.worker

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import app.account.prefs.AppPreferences
import app.network.ApiHost
import app.start.Screens
import app.sync.action.ConfigurationSync
import com.pelnono.apps.android.app.PepperApplication
import com.pelnono.database.PepperDatabase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import standin.StandInServer
import java.io.File
import java.util.concurrent.Executors

// The smiley download as the configuration sync enqueues it on a new smileys token and the app's worker factory makes
// it: every stored smiley without a bundled drawable is fetched from the server in its three sizes into the app's
// smiley directory.
@RunWith(AndroidJUnit4::class)
class SmileyDownloadWorkerTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun startServer() {
        ApiHost.url = StandInServer.start(0)
        // The application does not open the main database yet; the test opens it where the app keeps it.
        PepperApplication.sharedDatabase = Room.inMemoryDatabaseBuilder(context, PepperDatabase::class.java).build()
    }

    @After
    fun stopServer() {
        StandInServer.stop()
        PepperApplication.sharedDatabase.close()
    }

    private fun storeSmiley(name: String) = Executors.newSingleThreadExecutor().submit {
        PepperApplication.sharedDatabase.openHelper.writableDatabase.execSQL(
            "INSERT INTO smileys (smileys_available_in_editor, smileys_last_updated_at, smileys_name, smileys_order, " +
                "smileys_resources_identifier, smileys_text) VALUES (1, ?, ?, 1, 0, ?)",
            arrayOf<Any>(1700000000, name, ":$name:"))
    }.get()

    // Off the main thread, where WorkManager runs its workers.
    private fun run(): ListenableWorker.Result = Executors.newSingleThreadExecutor().submit<ListenableWorker.Result> {
        runBlocking { TestListenableWorkerBuilder<SmileyDownloadWorker>(context).build().doWork() }
    }.get()

    @Test
    fun storedSmileysAreDownloadedInTheirThreeSizes() {
        WorkManagerTestInitHelper.initializeTestWorkManager(context, (context as PepperApplication).workManagerConfiguration)
        storeSmiley("smile")
        val preferences = AppPreferences(context)
        ConfigurationSync(context, preferences, null, null, null, null, null, null).storeSmileysToken(preferences, "new-smileys")
        val download = WorkManager.getInstance(context).getWorkInfosByTag(SmileyDownloadWorker::class.java.name).get().single()
        WorkManagerTestInitHelper.getTestDriver(context)!!.setAllConstraintsMet(download.id)
        Screens.awaitUntil { WorkManager.getInstance(context).getWorkInfoById(download.id).get()?.state == WorkInfo.State.SUCCEEDED }

        val directory = File(context.filesDir, "smiley_directory")
        for (size in listOf("16dp", "18dp", "24dp")) {
            assertTrue(File(directory, "smiley_smile_height_$size").length() > 0)
        }
    }

    @Test
    fun aSmileyTheServerDoesNotHaveFailsTheWork() {
        storeSmiley("unknown")

        assertEquals(ListenableWorker.Result.failure(), run())
    }
}
