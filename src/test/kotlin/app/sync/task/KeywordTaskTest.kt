/*
 * Runs KeywordTask with only a keyword hash, after seeding keyword 77 both on the StandInServer
 * store, for this device, and in the local subscribed table. It then checks that the server no
 * longer has the subscription and that the local row is gone. Database and task calls run on a
 * worker thread through background.
 */
package app.sync.task

import android.content.Context
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.criteria.model.KeywordEntry
import app.di.AppProviders
import app.network.ApiHost
import com.pelnono.apps.android.app.PepperApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import standin.StandInServer
import java.util.concurrent.Executors

// Removing a keyword alert as its edit screen runs it: the task's KeywordUnsubscribeSync deletes the device's
// subscription on the stand-in server, then drops the stored alert through FeedDataSync.
@RunWith(AndroidJUnit4::class)
class KeywordTaskTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val db get() = PepperApplication.sharedDatabase
    private fun <T> background(block: () -> T): T = Executors.newSingleThreadExecutor().submit<T> { block() }.get()

    @Before
    fun startServer() {
        ApiHost.url = StandInServer.start(0)
    }

    @After
    fun stopServer() = StandInServer.stop()

    @Test
    fun unsubscribedAlertLeavesServerAndDatabase() {
        val hardwareId = AppProviders.getDeviceId(context.contentResolver)
        StandInServer.store().subscriptions.add(mutableMapOf("keyword_id" to 77L, "hardware_id" to hardwareId, "label" to "headphones"))
        background { db.subscribedKeywordDao().insertAll(listOf(KeywordEntry().apply { id = 77L; hash = "hash-77"; label = "headphones" })) }

        // Only the hash is passed, so the task must find keyword 77 from the locally stored row.
        val arguments = Bundle().apply { putString("arg:keyword_hash", "hash-77") }
        val result = background { KeywordTask(context, arguments).load(arguments) } as Bundle
        assertEquals(1, result.getInt("arg:status"))
        // none checks every stored subscription, so no subscription for keyword 77 remains for any
        // device.
        assertTrue(StandInServer.store().subscriptions.none { it["keyword_id"] == 77L })
        assertNull(background { db.subscribedKeywordDao().findByHash("hash-77") })
    }
}
