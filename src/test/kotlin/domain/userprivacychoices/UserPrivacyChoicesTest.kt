/*
 * Checks privacy choices from end to end. A fake clock and a counting scheduler sit under the
 * app's own store, repository and use cases. Each App instance builds all of these afresh over the
 * same preferences file, so a new App reads back what an earlier one saved. Choices are saved
 * either directly or through the privacy screen's accept-all button, and read through the
 * approved-choices use case. That read is also where expiry after a year and the reset of choices
 * saved without a trackers version appear.
 */
package domain.userprivacychoices

import app.start.Screens.tap
import app.start.Screens.awaitUntil
import app.start.Screens
import app.network.ApiHost
import android.content.Intent
import android.view.View
import com.pelnono.apps.android.presentation.MainActivity
import standin.StandInServer
import android.content.Context
import android.os.Looper
import android.widget.Button
import androidx.test.core.app.ActivityScenario
import androidx.work.testing.WorkManagerTestInitHelper
import com.pelnono.presentation.userprivacychoices.UserPrivacyChoicesActivity
import com.tippingcanoe.mydealz.R
import org.robolectric.Shadows.shadowOf
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.account.prefs.UserPrivacyChoicesLocalStoreImpl
import app.account.prefs.UserPrivacyChoicesMigrationHelperImpl
import app.deviceinfo.ScheduleDeviceInfoTransmissionUseCase
import app.model.Failure
import app.paging.Result
import app.paging.Success
import app.paging.TimeSource
import app.privacy.choices.PrivacyChoicesProvider
import data.userprivacychoices.UserPrivacyChoicesRepositoryImpl
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class UserPrivacyChoicesTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Starts at 20,000 days, which is 1,728,000,000,000 ms. Both clock methods derive from it, so
     * moving it forward makes time pass for the store and use cases; the one-year test does this
     * by adding 366 days.
     */
    private var now = TimeUnit.DAYS.toMillis(20_000)
    private val clock = object : TimeSource {
        override fun currentTimeIn(timeUnit: TimeUnit) = timeUnit.convert(now, TimeUnit.MILLISECONDS)
        override fun elapsedSince(since: Long, resultTimeUnit: TimeUnit) =
            resultTimeUnit.convert(now - since, TimeUnit.MILLISECONDS)
    }
    /**
     * Counts device info transmissions instead of scheduling them, and each call returns Success.
     * The same scheduler goes to the repository and to both save use cases.
     */
    private var transmissions = 0
    private val scheduler = object : ScheduleDeviceInfoTransmissionUseCase {
        override suspend fun invoke(params: Unit): Result<Unit, Failure> {
            transmissions++
            return Success(Unit)
        }
    }

    /** The use cases as the app builds them, over the app's preferences file. */
    private inner class App {
        val store = UserPrivacyChoicesLocalStoreImpl(context, clock)
        val repository = UserPrivacyChoicesRepositoryImpl(PrivacyChoicesProvider(), store, scheduler)
        val save = SaveUserPrivacyChoicesUseCaseImpl(SetUserPrivacyChoicesUseCaseImpl(repository), scheduler)
        val saveAll = SaveAllUserPrivacyChoicesUseCaseImpl(ConsentToAllUserPrivacyChoicesUseCaseImpl(repository), scheduler)
        /**
         * Any coroutine the use case launches in this Unconfined scope starts at once on the
         * calling thread.
         */
        val approved = GetApprovedUserPrivacyChoicesUseCaseImpl(
            repository, clock, CoroutineScope(Dispatchers.Unconfined), 1, UserPrivacyChoicesMigrationHelperImpl(store)
        )
    }

    /**
     * Blocks until the use case answers; a Failure result fails the test with a ClassCastException
     * at the cast.
     */
    private fun approved(app: App) = runBlocking { (app.approved(Unit) as Success).value }

    @Test
    fun savedChoicesAreReadBackAtTheNextStart() {
        assertFalse(approved(App()).hasUserGivenTheirConsent)

        val choices = listOf(
            UserPrivacyChoiceParams(UserPrivacyChoice.ESSENTIALS, true),
            UserPrivacyChoiceParams(UserPrivacyChoice.AUDIENCE_MEASUREMENT, true),
            UserPrivacyChoiceParams(UserPrivacyChoice.BEHAVIORAL_ADVERTISING, false),
        )
        assertEquals(Success(Unit), runBlocking { App().save(choices) })
        assertEquals(1 + 1, transmissions) // one for the first unanswered read, one for the save

        val next = approved(App())
        assertTrue(next.hasUserGivenTheirConsent)
        assertEquals(true, next.userPrivacyChoicesValues[UserPrivacyChoice.AUDIENCE_MEASUREMENT])
        assertEquals(false, next.userPrivacyChoicesValues[UserPrivacyChoice.BEHAVIORAL_ADVERTISING])
        // FUNCTIONAL was not in the saved list, yet it reads back as false rather than missing.
        assertEquals(false, next.userPrivacyChoicesValues[UserPrivacyChoice.FUNCTIONAL])
    }

    @Test
    fun acceptAllOnThePrivacyScreenAllowsEveryChoice() {
        assertFalse(approved(App()).hasUserGivenTheirConsent)
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        ActivityScenario.launch<UserPrivacyChoicesActivity>(UserPrivacyChoicesActivity.createIntent(context)).onActivity { activity ->
            awaitUntil { activity.findViewById<Button>(R.id.fragment_user_privacy_choices_landing_button_accept_all) != null }
            tap(activity.findViewById<Button>(R.id.fragment_user_privacy_choices_landing_button_accept_all))
            // Reads through a fresh App, so the wait ends only once accept-all has reached the
            // preferences file and every choice reads true.
            awaitUntil { approved(App()).userPrivacyChoicesValues.values.all { it } }
        }
        assertTrue(approved(App()).hasUserGivenTheirConsent)
    }

    @Test
    fun choicesAcceptedOnTheScreenTheHomeOpensFirstShowTheSavedPopoverWithTheSuccessIcon() {
        ApiHost.url = StandInServer.start(0)
        try {
            val home = Screens.launch(MainActivity::class.java, Intent(context, MainActivity::class.java))
            Screens.acceptPrivacyChoices(home)
            val popover = Screens.awaitText(home, home.getString(R.string.popover_user_privacy_choices_saved_title)).rootView.findViewById<View>(R.id.auto_dismissed_popover)
            // Identifies the icon by the drawable resource its background was created from, which
            // Robolectric's drawable shadow records.
            assertEquals(R.drawable.img_box_check, shadowOf(popover.findViewById<View>(R.id.multi_purpose_card_image).background).createdFromResId)
        } finally {
            StandInServer.stop()
        }
    }

    @Test
    fun consentOlderThanAYearMustBeGivenAgain() {
        approved(App())
        runBlocking { App().saveAll(Unit) }
        // The read that follows comes 366 days after the save, which is more than a year.
        now += TimeUnit.DAYS.toMillis(366)
        val state = approved(App())
        assertFalse(state.hasUserGivenTheirConsent)
        // Expiry withdraws the consent but keeps the saved values: FUNCTIONAL, accepted by
        // saveAll, still reads true.
        assertEquals(true, state.userPrivacyChoicesValues[UserPrivacyChoice.FUNCTIONAL])
    }

    @Test
    fun choicesSavedBeforeTheTrackersVersionAreAskedAgain() {
        // An older version saved choices without storing the approved trackers version.
        runBlocking { App().saveAll(Unit) }
        // Unlike the one-year test, no read comes before this first save. The read after it
        // reports no consent, and even ESSENTIALS reads false, so the values saved by saveAll are
        // not kept.
        val migrated = approved(App())
        assertFalse(migrated.hasUserGivenTheirConsent)
        assertEquals(false, migrated.userPrivacyChoicesValues[UserPrivacyChoice.ESSENTIALS])

        // A save made after that read is kept like any other.
        runBlocking { App().saveAll(Unit) }
        assertTrue(approved(App()).hasUserGivenTheirConsent)
    }
}
