package com.pelnono.apps.android.app.activity

import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.network.ApiHost
import android.widget.TextView
import app.start.Screens
import com.tippingcanoe.mydealz.R
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import standin.StandInServer

// A merchant's page shows the merchant and its deals; an event's page shows the event's deals.
@RunWith(AndroidJUnit4::class)
class MerchantEventScreensTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun startServer() {
        ApiHost.url = StandInServer.start(0)
    }

    @After
    fun stopServer() = StandInServer.stop()

    @Test
    fun merchantPageShowsTheMerchantAndItsDeals() {
        val merchant = Screens.launch(MerchantActivity::class.java, MerchantActivity.newIntent(context, 100L, 0, true))
        Screens.awaitText(merchant, "4K monitor 27 inch 199")
        Screens.awaitUntil { merchant.findViewById<TextView>(R.id.layout_activity_header_title).text.toString() == "Gadget Barn" }
    }

    @Test
    fun eventPageShowsTheEventsDeals() {
        val intent = Intent(context, EventActivity::class.java).putExtra("com.tippingcanoe.mydealz.extra:event_id", 300L)
        val event = Screens.launch(EventActivity::class.java, intent)
        Screens.awaitText(event, "Noise cancelling headphones 129.99")
    }
}
