package com.pelnono.apps.android.backgroundjob.worker

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import app.network.ApiHost
import app.start.StartUpLoad
import com.pelnono.apps.android.app.PepperApplication
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import standin.StandInServer
import java.util.concurrent.Executors

// The configuration sync as WorkManager runs it: the worker is made by the app's worker factory (the one the
// Application hands WorkManager), fetches the configuration from the server and stores it in the main database.
@RunWith(AndroidJUnit4::class)
class SyncConfigWorkerTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun startServer() {
        WorkManagerTestInitHelper.initializeTestWorkManager(context, (context as Configuration.Provider).workManagerConfiguration)
        // The start-up load, with no server to reach, stores the bundled configuration only.
        StandInServer.stop()
        StartUpLoad.await()
        ApiHost.url = StandInServer.start(0)
    }

    @After
    fun stopServer() = StandInServer.stop()

    private fun count(sql: String) = PepperApplication.sharedDatabase.openHelper.readableDatabase
        .query(sql).use { it.moveToFirst(); it.getInt(0) }

    private fun run(): ListenableWorker.Result {
        val factory = (context as Configuration.Provider).workManagerConfiguration.workerFactory
        return Executors.newSingleThreadExecutor().submit<ListenableWorker.Result> {
            runBlocking { TestListenableWorkerBuilder<SyncConfigWorker>(context).setWorkerFactory(factory).build().doWork() }
        }.get()
    }

    @Test
    fun theConfigurationLandsInTheDatabase() {
        assertEquals(ListenableWorker.Result.success(), run())

        // The event and the destination it leads to, joined by the destination's hash.
        assertEquals(1, count("SELECT COUNT(*) FROM events JOIN destinations ON events_destination_hash = destinations_hash " +
            "WHERE events_id = 300 AND events_title = 'Winter Sale' AND destinations_destination_type = 'event_page'"))
        assertEquals(1, count("SELECT COUNT(*) FROM destination_urls WHERE destination_urls_hash = 'event-300'"))
        val preferences = context.getSharedPreferences("pepper_preferences", Context.MODE_PRIVATE)
        // The server's smileys replaced the bundled ones' token.
        assertNotEquals("1947cb47357033009136ceadcade34d8", preferences.getString("pepper_smileys_configuration_token", null))
        assertNotNull(preferences.getString("pepper_event_configuration_token", null))
        assertNotNull(preferences.getString("pepper_configuration_token", null))
    }

    @Test
    fun anUnreachableServerAsksForARetry() {
        StandInServer.stop()

        assertEquals(ListenableWorker.Result.retry(), run())
    }
}
