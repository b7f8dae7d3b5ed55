package app.deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.JsonReader
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.api.parser.DestinationParser
import app.api.parser.FeedData
import app.feed.model.JsonContext
import app.ixdetix.DestinationIntents
import app.main.data.net.helpers.FeedDataSync
import app.network.ApiHost
import app.start.Screens
import com.pelnono.apps.android.app.PepperApplication
import com.pelnono.apps.android.app.activity.DispatchActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import java.io.StringReader
import java.util.concurrent.Executors

// Destinations as a link, a push or a banner names them: the server's destination is parsed and stored as the app does,
// then opens the screen of its type through DestinationIntents; a link opened in the app goes through the dispatch
// screen (after the privacy choices) to its thread.
@RunWith(AndroidJUnit4::class)
class DestinationsTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun startServer() {
        ApiHost.url = StandInServer.start(0)
    }

    @After
    fun stopServer() = StandInServer.stop()

    /** The screen that the destination (its JSON fields after the id) opens, read back from the database as links are. */
    private fun screenOf(fields: String): String = Executors.newSingleThreadExecutor().submit<String> {
        // The body runs on its own single thread, and get() blocks the test until the screen name
        // is returned.
        val feed = FeedData()
        // The id is derived from the fields' hash code, so each destination stored in a test run
        // gets a distinct id. The parser returns the hash that the row is stored under.
        val hash = DestinationParser(context, feed, null).parseDestination(JsonReader(StringReader("""{"id":"d-${fields.hashCode()}",$fields}""")), 1)
        FeedDataSync.applyInTransaction(PepperApplication.sharedDatabase, feed)
        val details = PepperApplication.sharedDatabase.destinationDao().findByHash(hash)
        // The last intent is the screen started on top. The class name is cut after its last dot,
        // and the result is null when no intents are built.
        DestinationIntents.createIntentsFromItem(context, JsonContext("{}", null), details, false, false)?.last()?.component?.className?.substringAfterLast('.')
    }.get()

    @Test
    fun eachDestinationTypeOpensItsScreen() {
        // An exploration whose criteria name a merchant opens the merchant screen, just as a
        // merchant page does.
        val screens = mapOf(
            """"type":"thread","metadata":{"thread_id":1005,"thread_type_id":3}""" to "DiscussionThreadActivity",
            """"type":"comment","metadata":{"thread_id":1001,"thread_type_id":1,"comment_id":5}""" to "DealThreadActivity",
            """"type":"group_page","metadata":{"group_id":12,"section":"discussions"}""" to "GroupDiscussionsActivity",
            """"type":"merchant_page","metadata":{"merchant_id":100}""" to "MerchantActivity",
            """"type":"event_page","metadata":{"event_id":300}""" to "EventActivity",
            """"type":"exploration","metadata":{"exploration_definition":{"top_display":{"title":"TVs","template":"banner"},"criteria":{"merchant_id":100}}}""" to "MerchantActivity",
            """"type":"thread_search","metadata":{"query":"tv"}""" to "SearchResultsActivity",
            """"type":"thread_list","metadata":{"section":"discussions"}""" to "DiscussionThreadsActivity",
            """"type":"keyword_settings"""" to "KeywordsActivity",
            """"type":"settings_section","metadata":{"section":"about"}""" to "AboutPreferenceActivity",
            """"type":"user_profile","metadata":{"user_id":2}""" to "UserProfileActivity",
            """"type":"lorlaza_home"""" to "MainActivity",
            """"type":"user_register"""" to "MssuActivity",
            """"type":"user_password_reset"""" to "ResetUserPasswordActivity",
        )
        // mapOf keeps insertion order, so the expected screens and the actual screens line up pair
        // by pair.
        assertEquals(screens.values.toList(), screens.keys.map { screenOf(it) })
    }

    @Test
    fun aListWhoseSortTheAppDoesNotKnowStillOpens() {
        // The criteria carry the tab "coldest", and the destination still opens the merchant
        // screen.
        assertEquals("MerchantActivity", screenOf(
            """"type":"exploration","metadata":{"exploration_definition":{"top_display":{"title":"TVs","template":"banner"},"criteria":{"merchant_id":100,"tab":"coldest"}}}"""))
    }

    @Test
    fun aLinkOpenedInTheAppOpensItsThread() {
        val dispatch = Screens.launch(DispatchActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(StandInServer.url() + "threads/1005")))
        // The dispatch screen waits for the privacy choices, which are accepted here.
        Screens.acceptPrivacyChoices(dispatch)
        // Once the dispatch screen is finishing, it has started its screens.
        Screens.awaitUntil { dispatch.isFinishing }
        // The dispatch screen starts the thread last, on top of its parent screens.
        val opened = shadowOf(dispatch).nextStartedActivity
        // The expected class is given by its full name, so the package is checked too.
        assertEquals("com.pelnono.apps.android.app.activity.DiscussionThreadActivity", opened.component?.className)
        // The default of -1 makes a missing thread id extra fail the assertion.
        assertEquals(1005L, opened.getLongExtra("com.tippingcanoe.mydealz.extra:thread_id", -1))
    }
}
