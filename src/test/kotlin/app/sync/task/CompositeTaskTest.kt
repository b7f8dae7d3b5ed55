package app.sync.task

import android.database.Cursor
import android.os.Bundle
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.data.cursor.UriCursorLoader
import app.di.AppProviders
import app.ixdetix.AppHelpers
import app.ixdetix.ContentUris
import app.network.ApiHost
import com.pelnono.apps.android.app.PepperApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import standin.StandInServer
import java.util.concurrent.Callable
import java.util.concurrent.Executors

// The keyword alerts screen's fetch: the subscribed, popular and group keyword lists come from the
// server into the keyword tables, where the screen's list queries find the ones not yet subscribed;
// unsubscribing ends the alert on the server and here.
@RunWith(AndroidJUnit4::class)
class CompositeTaskTest {
    private val context = ApplicationProvider.getApplicationContext<PepperApplication>()

    @Before
    fun startServer() {
        ApiHost.url = StandInServer.start(0)
    }

    @After
    fun stopServer() = StandInServer.stop()

    private fun <T> inBackground(block: () -> T): T = Executors.newSingleThreadExecutor().submit(Callable(block)).get()

    private fun unsubscribedLabels(listId: String): List<String> {
        val loader = UriCursorLoader(context, ContentUris.keywordListsUri, arrayOf("keywords_label"),
            "subscribed_keywords_id IS NULL AND keyword_lists_list_id = ?", arrayOf(listId), "keyword_lists_order")
        return inBackground {
            loader.loadInBackground()!!.use { c: Cursor -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() }
        }
    }

    private fun subscribedLabels(): List<String> {
        val loader = UriCursorLoader(context, com.app.apps.android.uri.ContentUris.subscribedKeywordsUri, arrayOf("subscribed_keywords_label"), null, null, null)
        return inBackground {
            loader.loadInBackground()!!.use { c: Cursor -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() }
        }
    }

    @Test
    fun unsubscribingEndsTheAlertOnTheServerAndHere() {
        Settings.Secure.putString(context.contentResolver, "android_id", "kettle-phone")
        val device = AppProviders.getDeviceId(context.contentResolver)
        StandInServer.store().subscriptions.add(mutableMapOf("keyword_id" to 9003L, "hardware_id" to device, "label" to "coffee"))
        inBackground { CompositeTask(context, null).load(Bundle()) }
        val hash = inBackground { PepperApplication.sharedDatabase.subscribedKeywordDao().findByHash(AppHelpers.hashString("coffee", "MD5"))!!.hash }
        assertEquals(listOf("coffee"), subscribedLabels())

        val result = inBackground { KeywordTask(context, null).load(Bundle().apply { putString("arg:keyword_hash", hash) }) as Bundle }

        assertEquals(1, result.getInt("arg:status"))
        assertEquals(emptyList<String>(), subscribedLabels())
        assertTrue(StandInServer.store().subscriptions.none { it["hardware_id"] == device })
    }

    @Test
    fun popularAndGroupKeywordsLandInTheirLists() {
        val result = inBackground { CompositeTask(context, null).load(Bundle()) as Bundle }

        assertEquals(listOf("headphones", "flights"), unsubscribedLabels("populars"))
        assertEquals(listOf("electronics", "groceries", "travel"), unsubscribedLabels("groups"))
        assertEquals(1, result.getInt("arg:status"))
    }
}
