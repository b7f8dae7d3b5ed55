/*
 * Runs KeywordSearchTask with a keyword alert's arguments and checks both the StandInServer store
 * and the subscribed_keywords table. The three tests cover a new alert (null hash), an edit of an
 * existing alert, and a blank label that the server refuses. save builds the task's Bundle and
 * returns its arg:status. storedLabels reads the table directly with SQL, and every database
 * access runs on a worker thread.
 */
package app.sync.task

import android.content.Context
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.criteria.model.KeywordEntity
import app.criteria.model.KeywordEntry
import app.di.AppProviders
import app.feed.model.JsonContext
import app.network.ApiHost
import com.pelnono.apps.android.app.PepperApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import standin.StandInServer
import java.util.concurrent.Executors

// Saving a keyword alert as its edit screen (and a tap on a suggested keyword) runs it: the task's
// KeywordAddSync posts the subscription to the stand-in server and stores what comes back.
@RunWith(AndroidJUnit4::class)
class KeywordSearchTaskTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * A getter, so PepperApplication.sharedDatabase is read again on each use rather than captured
     * once when the test object is built.
     */
    private val db get() = PepperApplication.sharedDatabase
    private fun <T> background(block: () -> T): T = Executors.newSingleThreadExecutor().submit<T> { block() }.get()

    @Before
    fun startServer() {
        ApiHost.url = StandInServer.start(0)
    }

    @After
    fun stopServer() = StandInServer.stop()

    /**
     * A null hash stands for a new alert. Temperature 200, instant email and an empty JsonContext
     * are fixed for every save.
     */
    private fun save(hash: String?, label: String): Int {
        val arguments = Bundle().apply {
            putString("arg:keyword_hash", hash)
            putString("arg:keyword", label)
            putInt("arg:temperature", 200)
            putBoolean("arg:instant_email", true)
            putSerializable("arg:ocular_context", JsonContext.Builder().build())
        }
        return (background { KeywordSearchTask(context, arguments).load(arguments) } as Bundle).getInt("arg:status")
    }

    /**
     * Reads every stored label straight from the table, with no order, so each test expects at
     * most one row.
     */
    private fun storedLabels(): List<String> = background {
        db.query("SELECT subscribed_keywords_label FROM subscribed_keywords", null).use { c ->
            generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList()
        }
    }

    @Test
    fun newAlertIsSubscribedOnServerAndStored() {
        // The label goes out padded with spaces, but both the server and the table hold
        // "headphones", so the spaces are trimmed before the label is sent.
        assertEquals(1, save(null, " headphones "))
        val hardwareId = AppProviders.getDeviceId(context.contentResolver)
        // single fails the test unless exactly one subscription for this device reached the
        // server.
        val subscription = StandInServer.store().subscriptions.single { it["hardware_id"] == hardwareId }
        assertEquals("headphones", subscription["label"])
        assertEquals(listOf("headphones"), storedLabels())
    }

    @Test
    fun editedAlertReplacesItsStoredRow() {
        val hardwareId = AppProviders.getDeviceId(context.contentResolver)
        StandInServer.store().subscriptions.add(mutableMapOf("keyword_id" to 77L, "hardware_id" to hardwareId, "label" to "tv"))
        // Keyword 77 is seeded both on the server and locally, under hash-77, so the edit has an
        // existing alert to replace.
        background { db.subscribedKeywordDao().insertAll(listOf(KeywordEntry().apply { id = 77L; hash = "hash-77"; label = "tv" })) }

        assertEquals(1, save("hash-77", "oled tv"))
        assertEquals(listOf("oled tv"), storedLabels())
        // After the edit only "oled tv" is stored, and nothing is left under hash-77, so the old
        // row was replaced, not updated in place.
        assertNull(background { db.subscribedKeywordDao().findByHash("hash-77") })
    }

    @Test
    fun refusedAlertClearsTheKeywordsPendingFlag() {
        background { db.keywordDao().insertAll(listOf(KeywordEntity().apply { hash = "hash-5"; label = "tv"; temperature = 100 })) }

        // A label of only a space is refused, so the status is anything other than 1.
        assertNotEquals(1, save("hash-5", " "))
        val flag = background {
            // moveToFirst is not checked, so the row seeded above must exist for getInt to read.
            db.query("SELECT keywords_flag FROM keywords WHERE keywords_hash = ?", arrayOf("hash-5")).use { it.moveToFirst(); it.getInt(0) }
        }
        assertEquals(0, flag)
        assertEquals(emptyList<String>(), storedLabels())
    }
}
