package com.pelnono.apps.android.app.activity

import android.content.Context
import android.content.Intent
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.network.ApiHost
import app.start.Screens
import com.tippingcanoe.mydealz.R
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import standin.StandInServer

// Keyword alerts: the list shows the server's popular keywords; a keyword added on the edit screen becomes
// the device's alert on the server.
@RunWith(AndroidJUnit4::class)
class KeywordScreensTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun startServer() {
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
        val edit = Screens.launch(EditKeywordActivity::class.java, Intent(context, EditKeywordActivity::class.java))
        edit.findViewById<EditText>(R.id.edit_keyword_text).setText("laptop")
        edit.findViewById<android.view.View>(R.id.edit_keyword_save).performClick()
        Screens.awaitUntil { StandInServer.store().subscriptions.any { it["label"] == "laptop" } }
    }
}
