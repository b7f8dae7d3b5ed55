package app.analytics.dispatch

import app.start.Screens.tap
import app.start.Screens.awaitUntil
import android.os.Looper
import android.widget.Button
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import app.di.AppGraph
import app.network.ApiHost
import com.adjust.sdk.Adjust
import com.batch.android.Batch
import com.pelnono.analyticscommontools.analytics.deprecated.DeprecatedAnalyticsEventTransmissionWorker
import com.pelnono.apps.android.app.PepperApplication
import com.pelnono.presentation.userprivacychoices.UserPrivacyChoicesActivity
import com.tippingcanoe.mydealz.R
import domain.userprivacychoices.UserPrivacyChoice
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

// The consent updater the started app binds hands the user's privacy choices to the third-party SDKs; accepting all on
// the privacy screen does so and reports the choice through the deprecated path (AnalyticsHelper's worker).
@RunWith(AndroidJUnit4::class)
class ThirdPartyConsentTest {
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()

    @Test
    fun acceptingAllOnThePrivacyScreenEnablesTheSdksAndReportsTheChoice() {
        // The URL that start returns becomes the API host before the screen is launched, so the
        // job queued later posts to the server whose store is read at the end.
        ApiHost.url = StandInServer.start(0)
        // The test WorkManager is built from the application's own configuration, so the test
        // driver can mark the queued job's constraints as met further down.
        WorkManagerTestInitHelper.initializeTestWorkManager(context, (context as PepperApplication).workManagerConfiguration)
        // Both SDKs start switched off, so the assertions after the tap show that accept-all
        // turned them on.
        Adjust.setEnabled(false)
        Batch.optOut(context)
        // Jobs are looked up by the worker's class name, used here as the tag.
        val tag = DeprecatedAnalyticsEventTransmissionWorker::class.java.name
        // This is a lambda, so each call queries WorkManager again instead of keeping a snapshot.
        val work = { WorkManager.getInstance(context).getWorkInfosByTag(tag).get() }
        ActivityScenario.launch<UserPrivacyChoicesActivity>(UserPrivacyChoicesActivity.createIntent(context)).onActivity { activity ->
            awaitUntil { activity.findViewById<Button>(R.id.fragment_user_privacy_choices_landing_button_accept_all) != null }
            tap(activity.findViewById<Button>(R.id.fragment_user_privacy_choices_landing_button_accept_all))
            // The choice is queued asynchronously; waiting for a tagged job keeps the SDK
            // assertions and the single() below from running too early.
            awaitUntil { work().isNotEmpty() }
        }
        assertTrue(Adjust.isEnabled())
        assertFalse(Batch.isOptedOut(context))

        // single() also fails if more than one job was queued; meeting its constraints is what
        // lets the test driver run it.
        WorkManagerTestInitHelper.getTestDriver(context)!!.setAllConstraintsMet(work().single().id)
        awaitUntil { StandInServer.store().events.isNotEmpty() }
        // single() also fails if the job posted more than one event.
        assertEquals("gdpr_privacy_accept_all", StandInServer.store().events.single()["event"])
    }

    @After
    fun stop() = StandInServer.stop()

    @Test
    fun choicesReachTheSdksAndAMissingChoiceCountsAsRefused() = runBlocking {
        // The updater is a callable object: the test invokes it with a map from choice to
        // accepted.
        val updater = AppGraph.get(ConsentUpdater::class.java)

        updater(mapOf(UserPrivacyChoice.AUDIENCE_MEASUREMENT to true, UserPrivacyChoice.FUNCTIONAL to true))
        assertTrue(Adjust.isEnabled())
        assertFalse(Batch.isOptedOut(context))

        // AUDIENCE_MEASUREMENT and FUNCTIONAL are now absent from the map, and absence is treated
        // as refusal, so both SDKs go off again.
        updater(mapOf(UserPrivacyChoice.ESSENTIALS to true))
        assertFalse(Adjust.isEnabled())
        assertTrue(Batch.isOptedOut(context))
    }
}
