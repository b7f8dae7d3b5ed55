package app.postthread

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.widget.Spinner
import android.widget.TextView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.testing.WorkManagerTestInitHelper
import app.db.entity.AuthenticatedUserEntity
import app.db.model.AccountField
import app.network.ApiHost
import com.pelnono.apps.android.app.PepperApplication
import com.pelnono.apps.android.app.activity.ReportThreadActivity
import com.tippingcanoe.mydealz.R
import java.util.concurrent.Executors
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

// The posting screens as the thread pages open them, signed in as bea (user 2) against the stand-in server.
@RunWith(AndroidJUnit4::class)
class PostingScreensTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun signIn() {
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        ApiHost.url = StandInServer.start(0)
        StandInServer.store().tokens["token-of-bea"] = 2L
        Executors.newSingleThreadExecutor().submit {
            PepperApplication.sharedPreferencesDatabase.getSettingsDao().insertAll(listOf(
                AuthenticatedUserEntity(AccountField.ACCESS_TOKEN, "token-of-bea"),
                AuthenticatedUserEntity(AccountField.ACCESS_TOKEN_SECRET, "secret-of-bea"),
                AuthenticatedUserEntity(AccountField.USER_ID, "2"), AuthenticatedUserEntity(AccountField.NAME, "bargainbea")))
        }.get()
    }

    @After
    fun stopServer() = StandInServer.stop()

    private fun awaitUntil(what: () -> String = { "" }, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(what(), done())
    }

    // The deal page's report menu (DealThreadFragment.onActionMenuClick): spam needs no text, the report reaches the server.
    @Test
    fun threadReportReachesTheServer() {
        val intent = Intent(context, ReportThreadActivity::class.java)
            .putExtra("com.tippingcanoe.mydealz.extra:thread_id", 1001L)
            .putExtra("com.tippingcanoe.mydealz.extra:thread_type_id", 1L)
        ActivityScenario.launch<Activity>(intent).onActivity { activity ->
            awaitUntil { activity.findViewById<Spinner>(R.id.report_content_reason) != null }
            val spinner = activity.findViewById<Spinner>(R.id.report_content_reason)
            val spam = (0 until spinner.count).first { spinner.adapter.getItemId(it) == 57348L }
            spinner.setSelection(spam)
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(activity).clickMenuItem(R.id.menu_submit_report)
            awaitUntil({ "${StandInServer.store().reports}" }) { StandInServer.store().reports.isNotEmpty() }
        }
        assertEquals(listOf("thread", 1001L), StandInServer.store().reports.single().let { listOf(it["what"], it["id"]) })
    }
}
