package com.pelnono.presentation.threadsubmission

import app.start.Screens.tap
import app.start.Screens.awaitUntil
import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.testing.WorkManagerTestInitHelper
import app.di.AppGraph
import app.navigation2.AppNavigator
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputLayout
import com.pelnono.presentation.model.ThreadSubmissionUserPreFilledFields
import com.tippingcanoe.mydealz.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import app.network.ApiHost
import com.pelnono.apps.android.app.activity.PostDealThreadActivity
import standin.StandInServer
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

// The first step of a thread submission as the program opens it: the URL form's tabs switch its texts and
// the voucher field, and "no link" hands the form on to the full submission. In the first test only the navigator
// is a recording fake, so the fields handed on can be read; the second runs through the app's own navigator.
@RunWith(AndroidJUnit4::class)
class ThreadSubmissionCheckActivityTest {

    @Test
    fun tabsSwitchTheFormAndNoLinkOpensTheFullSubmission() {
        val opened = mutableListOf<ThreadSubmissionUserPreFilledFields?>()
        AppGraph.bind(AppNavigator::class.java) {
            Proxy.newProxyInstance(AppNavigator::class.java.classLoader, arrayOf(AppNavigator::class.java)) { _, method, args ->
                if (method.name == "openThreadSubmission") opened += args[1] as ThreadSubmissionUserPreFilledFields?
                null
            } as AppNavigator
        }
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // The form's analytics events go out through WorkManager, which the app does not start yet.
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        val intent = ThreadSubmissionCheckActivity.createIntent(context, true)
        ActivityScenario.launch<ThreadSubmissionCheckActivity>(intent).onActivity { activity ->
            shadowOf(Looper.getMainLooper()).idle()
            val voucherField = activity.findViewById<TextInputLayout>(R.id.thread_submission_check_text_input_layout_voucher_code)
            // Started on the voucher tab, as asked.
            assertEquals(View.VISIBLE, voucherField.visibility)
            assertEquals(context.getString(R.string.fragment_thread_submission_voucher_title), activity.title)

            activity.findViewById<TabLayout>(R.id.tab_layout).getTabAt(0)!!.select()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(View.GONE, voucherField.visibility)
            assertEquals(context.getString(R.string.fragment_thread_submission_check_opening_title_deal),
                activity.findViewById<TextView>(R.id.thread_submission_check_text_title).text.toString())

            tap(activity.findViewById<Button>(R.id.thread_submission_check_button_no_link))
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(listOf(ThreadSubmissionUserPreFilledFields.Deal(null)), opened)
            assertTrue((activity as Activity).isFinishing)
        }
    }

    // The link of a thread already posted: the server's check shows that thread on the result screen, whose
    // first button opens the full submission pre-filled with the link.
    @Test
    fun aLinkAlreadyPostedShowsItsThreadAndPostAnywayOpensTheSubmission() {
        ApiHost.url = StandInServer.start(0)
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        try {
            ActivityScenario.launch<ThreadSubmissionCheckActivity>(ThreadSubmissionCheckActivity.createIntent(context, false)).onActivity { activity ->
                shadowOf(Looper.getMainLooper()).idle()
                activity.findViewById<TextView>(R.id.thread_submission_check_text_input_url).text = "https://gadgetbarn.test/headphones"
                tap(activity.findViewById<Button>(R.id.thread_submission_check_button_get_started))
                val primary = { activity.findViewById<Button>(R.id.thread_submission_check_result_primary_button) }
                val shown = { arrayListOf<View>().also { activity.window.decorView.findViewsWithText(it, "Noise cancelling headphones 129.99", View.FIND_VIEWS_WITH_TEXT) } }
                awaitUntil { shown().isNotEmpty() }
                assertEquals("Post anyway", primary().text.toString())
                tap(primary())
                shadowOf(Looper.getMainLooper()).idle()
                val opened = shadowOf(activity).nextStartedActivity
                assertEquals(PostDealThreadActivity::class.java.name, opened.component!!.className)
                assertEquals(ThreadSubmissionUserPreFilledFields.Deal("https://gadgetbarn.test/headphones"),
                    opened.getParcelableExtra<ThreadSubmissionUserPreFilledFields>("com.tippingcanoe.mydealz.extra:pre-filled_fields"))
            }
        } finally { StandInServer.stop() }
    }
}
