/*
 * Both launches open the options through the landing's customize button and find rows by their
 * title string. The first launch turns one switch on and saves, which finishes the screen. The
 * second launch shows that this choice was kept while an untouched row stayed off. The test
 * WorkManager is set up once, before either launch.
 */
package app.zalletor

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.testing.WorkManagerTestInitHelper
import app.start.Screens
import app.start.Screens.awaitUntil
import app.start.Screens.tap
import com.google.android.material.switchmaterial.SwitchMaterial
import com.pelnono.presentation.userprivacychoices.UserPrivacyChoicesActivity
import com.tippingcanoe.mydealz.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

// The privacy options as the landing's customize button opens them: a row's switch tapped is saved with its choice and is
// on when the options open again; the essentials' switch is on and locked.
@RunWith(AndroidJUnit4::class)
class ChoicesAdapterDelegateTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    /** The options list, opened from a new privacy screen's customize button. */
    private fun options(activity: Activity): RecyclerView {
        // The landing is shown first, so the test waits for its customize button before tapping
        // it.
        awaitUntil { activity.findViewById<View>(R.id.fragment_user_privacy_choices_landing_button_customize) != null }
        tap(activity.findViewById(R.id.fragment_user_privacy_choices_landing_button_customize))
        val list = { activity.findViewById<RecyclerView>(R.id.fragment_user_privacy_choice_options_list) }
        // More than one child means the option rows are bound, not just the first view in the
        // list.
        awaitUntil { (list()?.childCount ?: 0) > 1 }
        return list()
    }

    /**
     * Scrolls until a row's title matches the given string resource and returns that row's switch;
     * !! fails the test if no row matches.
     */
    private fun switchOf(list: RecyclerView, title: Int) = Screens.scrollTo(list) { row ->
        row.takeIf { it.findViewById<TextView>(R.id.item_user_privacy_choices_text_title).text == context.getString(title) }
            ?.findViewById<SwitchMaterial>(R.id.item_user_privacy_choices_switch_consent)
    }!!

    @Test
    fun switchingARowSavesItsChoiceAndEssentialsStayLocked() {
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        ActivityScenario.launch<UserPrivacyChoicesActivity>(UserPrivacyChoicesActivity.createIntent(context)).onActivity { activity ->
            val list = options(activity)
            val essentials = switchOf(list, R.string.fragment_user_privacy_choice_essential_title)
            assertTrue(essentials.isChecked)
            // The essentials' switch is on but disabled, so the user cannot turn it off.
            assertFalse(essentials.isEnabled)
            val functional = switchOf(list, R.string.fragment_user_privacy_choice_functional_title)
            assertFalse(functional.isChecked)
            tap(functional)
            // Saving finishes the screen, which is what the test waits for before the second
            // launch.
            tap(activity.findViewById(R.id.fragment_user_privacy_choices_options_button_save))
            awaitUntil { activity.isFinishing }
        }
        ActivityScenario.launch<UserPrivacyChoicesActivity>(UserPrivacyChoicesActivity.createIntent(context)).onActivity { activity ->
            val list = options(activity)
            // A fresh screen shows the saved choice, so the tap was stored and not only drawn.
            assertTrue(switchOf(list, R.string.fragment_user_privacy_choice_functional_title).isChecked)
            // Audience measurement was never touched and is still off, so only the tapped row
            // changed.
            assertFalse(switchOf(list, R.string.fragment_user_privacy_choice_audience_measurement_title).isChecked)
        }
    }
}
