/*
 * Exercises the keyword alert screens against the StandInServer store. The list should show the
 * server's popular keywords. The edit screen adds, renames or unsubscribes an alert, and each
 * change is checked by polling the store's subscriptions until the request has arrived. Those
 * polls read the store inside synchronized(StandInServer.store()). editStoredAlert seeds alert 77
 * on both the server and the local Room table, then opens its edit screen the way the list does.
 * One test stops the server after opening the screen, to see the error popover.
 */
package com.pelnono.apps.android.app.activity

import app.start.Screens.tap
import android.content.Context
import android.content.Intent
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.criteria.model.KeywordEntry
import app.di.AppProviders
import app.network.ApiHost
import org.robolectric.Shadows.shadowOf
import com.pelnono.apps.android.app.PepperApplication
import java.util.concurrent.Executors
import app.start.Screens
import com.tippingcanoe.mydealz.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import standin.StandInServer

// Keyword alerts: the list shows the server's popular keywords; a keyword added on the edit screen becomes
// the device's alert on the server, and one unsubscribed on
// its edit screen leaves it.
@RunWith(AndroidJUnit4::class)
class KeywordScreensTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun startServer() {
        // The returned URL becomes the base for the app's requests in each test.
        ApiHost.url = StandInServer.start(0)
    }

    @After
    fun stopServer() = StandInServer.stop()

    @Test
    fun theListShowsThePopularKeywords() {
        val keywords = Screens.launch(KeywordsActivity::class.java, KeywordsActivity.createIntent(context))
        Screens.awaitText(keywords, "headphones")
    }

    @Test
    fun aKeywordAddedReachesTheServer() {
        Screens.signIn(context) // adding an alert asks for an account
        val edit = Screens.launch(EditKeywordActivity::class.java, Intent(context, EditKeywordActivity::class.java))
        edit.findViewById<EditText>(R.id.edit_keyword_text).setText("laptop")
        tap(edit.findViewById<android.view.View>(R.id.edit_keyword_save))
        // Polls until a subscription labelled laptop exists, holding the store's lock while any
        // iterates over it.
        Screens.awaitUntil { synchronized(StandInServer.store()) { StandInServer.store().subscriptions.any { it["label"] == "laptop" } } }
    }

    @Test
    fun anAlertThatCannotReachTheServerShowsTheErrorPopoverWithTheErrorIcon() {
        Screens.signIn(context)
        val edit = Screens.launch(EditKeywordActivity::class.java, Intent(context, EditKeywordActivity::class.java))
        // Stopping the server after launch lets the screen open normally, so only the save request
        // fails.
        StandInServer.stop()
        edit.findViewById<EditText>(R.id.edit_keyword_text).setText("laptop")
        tap(edit.findViewById<android.view.View>(R.id.edit_keyword_save))
        // awaitText returns the view that shows the error text; the popover container is then
        // found from its root view.
        val popover = Screens.awaitText(edit, edit.getString(R.string.popover_error)).rootView.findViewById<android.view.View>(R.id.auto_dismissed_popover)
        // createdFromResId gives the drawable resource that Robolectric built the background from.
        assertEquals(R.drawable.ic_error, shadowOf(popover.findViewById<android.view.View>(R.id.multi_purpose_card_image).background).createdFromResId)
    }

    /** The edit screen of a stored alert (77, "headphones"), opened from the list as the list opens it. */
    private fun editStoredAlert(): EditKeywordActivity {
        // The seeded alert carries this device's id, so the server's record belongs to the device
        // the app identifies as.
        val hardwareId = AppProviders.getDeviceId(context.contentResolver)
        StandInServer.store().subscriptions.add(mutableMapOf("keyword_id" to 77L, "hardware_id" to hardwareId, "label" to "headphones"))
        // Room rejects queries on the main thread by default, so the insert runs on an executor
        // and get() blocks until it is done.
        Executors.newSingleThreadExecutor().submit {
            PepperApplication.sharedDatabase.subscribedKeywordDao().insertAll(listOf(KeywordEntry().apply { id = 77L; hash = "hash-77"; label = "headphones" }))
        }.get()
        val list = Screens.launch(androidx.fragment.app.FragmentActivity::class.java, Intent(context, androidx.fragment.app.FragmentActivity::class.java))
        // EditKeywordActivity.start takes a Fragment, so a bare one is added to a plain
        // FragmentActivity; commitNow attaches it before the call.
        val starter = androidx.fragment.app.Fragment().also { list.supportFragmentManager.beginTransaction().add(it, "list").commitNow() }
        EditKeywordActivity.start(starter, "hash-77", "headphones", 0, false)
        // The start that the host activity recorded is launched as the real edit screen.
        return Screens.launch(EditKeywordActivity::class.java, shadowOf(list).nextStartedActivity)
    }

    @Test
    fun anAlertEditedOnItsEditScreenIsUpdatedOnTheServer() {
        Screens.signIn(context)
        val edit = editStoredAlert()
        edit.findViewById<EditText>(R.id.edit_keyword_text).setText("headphones pro")
        tap(edit.findViewById<android.view.View>(R.id.edit_keyword_save))
        // single also requires exactly one alert 77, so an edit that added a second entry would
        // not pass.
        Screens.awaitUntil { synchronized(StandInServer.store()) { StandInServer.store().subscriptions.single { it["keyword_id"] == 77L }["label"] == "headphones pro" } }
    }

    @Test
    fun anAlertUnsubscribedOnItsEditScreenLeavesTheServer() {
        // Unlike the add and edit tests, this one does not sign in first.
        tap(editStoredAlert().findViewById<android.view.View>(R.id.edit_keyword_delete))
        Screens.awaitUntil { synchronized(StandInServer.store()) { StandInServer.store().subscriptions.none { it["keyword_id"] == 77L } } }
    }
}
