/*
 * Runs CompositeTask the way the keyword alerts screen does, against a freshly started
 * StandInServer, and reads the results back through the app's cursor loaders. The server store is
 * seeded with one subscription for this device before the task runs. The test then checks three
 * things: the subscribed table, the popular and group lists with subscribed keywords left out, and
 * the status code in the task's bundle. Each query and the task itself run on a worker thread
 * through inBackground.
 */
package app.sync.task

import android.database.Cursor
import android.os.Bundle
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.data.cursor.UriCursorLoader
import app.di.AppProviders
import app.ixdetix.ContentUris
import app.network.ApiHost
import com.pelnono.apps.android.app.PepperApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import standin.StandInServer
import java.util.concurrent.Callable
import java.util.concurrent.Executors

// The keyword alerts screen's fetch: the subscribed, popular and group keyword lists come from the
// server into the keyword tables, where the screen's list queries find the ones not yet subscribed.
@RunWith(AndroidJUnit4::class)
class CompositeTaskTest {
    private val context = ApplicationProvider.getApplicationContext<PepperApplication>()

    @Before
    fun startServer() {
        // ApiHost.url takes the URL that start returns, so every request the app makes during a
        // test goes to that server.
        ApiHost.url = StandInServer.start(0)
    }

    @After
    fun stopServer() = StandInServer.stop()

    /**
     * Each call makes a new single-thread executor and blocks on get, so the caller waits for the
     * result, and a throw inside the block surfaces as an ExecutionException.
     */
    private fun <T> inBackground(block: () -> T): T = Executors.newSingleThreadExecutor().submit(Callable(block)).get()

    private fun unsubscribedLabels(listId: String): List<String> {
        // A keyword whose join to subscribed_keywords finds no row has a null
        // subscribed_keywords_id, so subscribed keywords drop out of the list, and the rest come
        // back in keyword_lists_order.
        val loader = UriCursorLoader(context, ContentUris.keywordListsUri, arrayOf("keywords_label"),
            "subscribed_keywords_id IS NULL AND keyword_lists_list_id = ?", arrayOf(listId), "keyword_lists_order")
        return inBackground {
            // The sequence reads column 0 of each row until moveToNext returns false, and use
            // closes the cursor afterwards.
            loader.loadInBackground()!!.use { c: Cursor -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() }
        }
    }

    private fun subscribedLabels(): List<String> {
        // This query has no selection, arguments or order, so every subscribed keyword row is
        // returned.
        val loader = UriCursorLoader(context, com.app.apps.android.uri.ContentUris.subscribedKeywordsUri, arrayOf("subscribed_keywords_label"), null, null, null)
        return inBackground {
            loader.loadInBackground()!!.use { c: Cursor -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() }
        }
    }

    @Test
    fun subscribedPopularAndGroupKeywordsLandInTheirLists() {
        // android_id is set before the device id is read, and the seeded subscription below
        // carries that id under hardware_id.
        Settings.Secure.putString(context.contentResolver, "android_id", "kettle-phone")
        val device = AppProviders.getDeviceId(context.contentResolver)
        StandInServer.store().subscriptions.add(mutableMapOf("keyword_id" to 9003L, "hardware_id" to device, "label" to "coffee"))

        val result = inBackground { CompositeTask(context, null).load(Bundle()) as Bundle }

        assertEquals(listOf("coffee"), subscribedLabels())
        // "coffee" is subscribed, so it cannot appear among the unsubscribed keywords of either
        // list.
        assertEquals(listOf("headphones", "flights"), unsubscribedLabels("populars"))
        assertEquals(listOf("electronics", "groceries", "travel"), unsubscribedLabels("groups"))
        // 1 is the status the task reports on success in every test of these tasks.
        assertEquals(1, result.getInt("arg:status"))
    }
}
