/*
 * Checks that TrackingPixelCreatorImpl turns a CompositeTrackingPixelEvent into a pixel URL and an
 * ocular context. The expected URL is the base URL passed in, then the app context and the event's
 * name, then each parameter in insertion order, then the device id read from the app's
 * preferences, and finally the already-encoded suffix added unchanged. The screen name becomes the
 * context's JSON.
 */
package app.analytics.dispatch

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.account.prefs.AppPreferences
import app.analytics.event2.AnalyticsEventName
import app.analytics.event2.AnalyticsParameter
import app.analytics.event2.TrackingEvent
import app.dispatch.DispatcherProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// A plain Application: the creator needs only a Context for the app's preferences.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TrackingPixelCreatorTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Every dispatcher is Unconfined, so the creator's work stays on the runBlocking thread with
     * no thread switch.
     */
    private val dispatchers = object : DispatcherProvider {
        override val mainDispatcher = Dispatchers.Unconfined
        override val ioDispatcher = Dispatchers.Unconfined
        override val defaultDispatcher = Dispatchers.Unconfined
    }

    @Test
    fun compositeEventBecomesAPixelUrlWithTheDeviceId() = runBlocking {
        // The device id is read from this preferences file and key; commit() writes synchronously,
        // so the value is there before the creator is built.
        context.getSharedPreferences("pepper_preferences", Context.MODE_PRIVATE).edit()
            .putLong("device_id_from_server", 42L).commit()
        val creator = TrackingPixelCreatorImpl(dispatchers, "https://pixel.test/p", AppPreferences(context))

        val pixel = creator.createTrackingPixelEvent(
            TrackingEvent.CompositeTrackingPixelEvent(
                eventName = AnalyticsEventName.THREAD_SUBMISSION_ACTION,
                params = linkedMapOf(AnalyticsParameter.SITUATION to "new", AnalyticsParameter.ACTION to "submit"),
                encodedParamsSuffix = "a=b%20c",
                ocularContextScreenName = "post_deal",
            )
        )

        // The event name appears as mobile_apps_thread_presubmission_action rather than the enum's
        // own name, and the encoded suffix a=b%20c comes last, not re-encoded.
        assertEquals(
            "https://pixel.test/p?context=android_app&event=mobile_apps_thread_presubmission_action" +
                "&situation=new&action=submit&device_id=42&a=b%20c",
            pixel.url
        )
        assertEquals("{\"screen_name\":\"post_deal\"}", pixel.ocularContext.json)
    }
}
