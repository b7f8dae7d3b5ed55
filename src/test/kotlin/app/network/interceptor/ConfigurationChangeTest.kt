package app.network.interceptor

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import app.di.AppGraph
import app.network.ApiHost
import com.pelnono.apps.android.backgroundjob.worker.SyncConfigWorker
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import java.util.concurrent.Executors
import standin.StandInServer

// The configuration-change check on the app's HTTP client: a thread call asks for the server's configuration hash,
// and a hash other than the stored one schedules the configuration sync.
@RunWith(AndroidJUnit4::class)
class ConfigurationChangeTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun startServer() {
        ApiHost.url = StandInServer.start(0)
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
    }

    @After
    fun stopServer() = StandInServer.stop()

    // Off the main thread, as the app's calls run.
    private fun call(request: Request.Builder) = Executors.newSingleThreadExecutor().submit<String?> {
        AppGraph.get(OkHttpClient::class.java).newCall(request.build()).execute().use { it.header("Pepper-Configuration-Hash") }
    }.get()

    private fun threadCallWithStoredToken(token: String): Int {
        context.getSharedPreferences("pepper_preferences", Context.MODE_PRIVATE).edit()
            .putString("pepper_configuration_token", token).putLong("pepper_configuration_token_date", 0L).commit()
        call(Request.Builder().url(ApiHost.url + "rest_api/v2/thread"))
        return WorkManager.getInstance(context).getWorkInfosByTag(SyncConfigWorker::class.java.name).get().size
    }

    @Test
    fun aChangedHashSchedulesTheSync() = assertEquals(1, threadCallWithStoredToken("an older hash"))

    @Test
    fun theSameHashSchedulesNothing() {
        // The stand-in's configuration hash, as its response header gives it.
        val hash = call(Request.Builder().url(ApiHost.url + "rest_api/v2/configuration").header("Pepper-Include-Configuration-Hash", "true"))!!

        assertEquals(0, threadCallWithStoredToken(hash))
    }
}
