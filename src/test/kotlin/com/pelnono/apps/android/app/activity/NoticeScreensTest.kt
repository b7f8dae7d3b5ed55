package com.pelnono.apps.android.app.activity

import app.start.Screens.tap
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.network.ApiHost
import androidx.recyclerview.widget.RecyclerView
import app.start.Screens
import com.pelnono.apps.android.presentation.MainActivity
import com.tippingcanoe.mydealz.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

// The notice screens: a list load during maintenance opens the maintenance screen, which checks the server again and goes
// home; one refused as obsolete opens the obsolete-version screen; what's new shows its cards, each opening its
// feature.
@RunWith(AndroidJUnit4::class)
class NoticeScreensTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun startServer() {
        ApiHost.url = StandInServer.start(0)
    }

    @After
    fun stopServer() = StandInServer.stop()

    /** The first activity of type that from starts, once it does. */
    private fun started(from: Activity, type: Class<*>): Intent {
        var intent: Intent? = null
        Screens.awaitUntil { intent = generateSequence { shadowOf(from).nextStartedActivity }.firstOrNull { it.component?.className == type.name }; intent != null }
        return intent!!
    }

    /** The home as the launcher opens it, with the privacy choices it asks for first accepted: its lists load. */
    private fun home() = Screens.launch(MainActivity::class.java, Intent(context, MainActivity::class.java)).also { Screens.acceptPrivacyChoices(it) }

    @Test
    fun aListLoadInMaintenanceOpensTheMaintenanceScreenWhichGoesHomeOnceTheServerIsUp() {
        StandInServer.store().maintenance = true
        val maintenance = Screens.launch(MaintenanceActivity::class.java, started(home(), MaintenanceActivity::class.java))
        StandInServer.store().maintenance = false
        tap(maintenance.findViewById<View>(R.id.button))
        started(maintenance, MainActivity::class.java)
    }

    @Test
    fun aListLoadRefusedAsObsoleteOpensTheObsoleteVersionScreen() {
        StandInServer.store().oldestVersionCode = Long.MAX_VALUE
        started(home(), ObsoleteVersionActivity::class.java)
    }

    @Test
    fun whatsNewCardsEachOpenTheirFeature() {
        val whatsNew = Screens.launch(WhatsNewActivity::class.java, Intent(context, WhatsNewActivity::class.java))
        Screens.awaitText(whatsNew, context.getString(R.string.price_comparison_tutorial_card_title))
        val cards = whatsNew.findViewById<RecyclerView>(android.R.id.list)
        val settings = listOf("show_pepper_notification_settings", "show_general_settings", "scroll_to_preference")
        val opened = (0 until cards.adapter!!.itemCount).map { position ->
            tap(Screens.scrollTo(cards) { row -> row.takeIf { cards.getChildAdapterPosition(it) == position }?.findViewById<View>(R.id.multi_purpose_card_end_button) }!!)
            val intent = shadowOf(whatsNew).nextStartedActivity
            intent.component!!.className.substringAfterLast('.') +
                settings.filter { intent.hasExtra("com.tippingcanoe.mydealz.extra:$it") }.joinToString("") { " $it" }
        }
        // Thread submission (signed out: sign-in first), navigation, price comparison, search, temperature alerts,
        // notifications, customisation, night mode.
        assertEquals(listOf("MssuActivity", "DiscussionThreadActivity", "GroupDealsActivity", "MainActivity",
            "PreferenceActivity show_pepper_notification_settings", "PreferenceActivity show_pepper_notification_settings",
            "PreferenceActivity show_general_settings", "PreferenceActivity show_general_settings scroll_to_preference"), opened)
    }
}
